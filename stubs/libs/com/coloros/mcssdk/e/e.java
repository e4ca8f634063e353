// Stand-in for the unserved OPPO (ColorOS) push SDK (obfuscated com.coloros.mcssdk.e.e, a
// subscribe result: one alias or tag): written from the app's calls only.
package com.coloros.mcssdk.e;

import java.io.Serializable;

public class e implements Serializable {
    public String a;
    public String b;

    public e(String id, String content) {
        this.a = id;
        this.b = content;
    }

    @Override
    public String toString() {
        return "SubscribeResult{mContent='" + b + "', mSubscribeId='" + a + "'}";
    }
}
