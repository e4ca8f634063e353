// Stand-in for the unserved OPPO (ColorOS) push SDK (obfuscated com.coloros.mcssdk.e.b, a command
// message: the push service's answer to a command): written from the app's calls only.
package com.coloros.mcssdk.e;

import java.io.Serializable;

public class b implements Serializable {
    /** The command answered. */
    public int a;
    /** Response code; 0 is success. */
    public int b;
    /** Content of the answer (registration id, or aliases or tags separated by ','). */
    public String c;

    public b(int command, int responseCode, String content) {
        this.a = command;
        this.b = responseCode;
        this.c = content;
    }
}
