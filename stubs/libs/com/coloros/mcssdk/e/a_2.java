// Stand-in for the unserved OPPO (ColorOS) push SDK (obfuscated com.coloros.mcssdk.e.a_2, an app
// message shown by the push service): written from the app's calls only.
package com.coloros.mcssdk.e;

import java.io.Serializable;

public class a_2 implements Serializable {
    public String a;
    public String b;
    public String c;

    public a_2(String messageId, String title, String content) {
        this.a = messageId;
        this.b = title;
        this.c = content;
    }
}
