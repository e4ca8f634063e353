// Stand-in for the unserved OPPO (ColorOS) push SDK (obfuscated com.coloros.mcssdk.e.d, a
// pass-through data message): written from the app's calls only. b is its content.
package com.coloros.mcssdk.e;

import java.io.Serializable;

public class d implements Serializable {
    public String a;
    public String b;

    public d(String messageId, String content) {
        this.a = messageId;
        this.b = content;
    }
}
