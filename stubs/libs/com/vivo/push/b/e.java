// Stand-in for the unserved vivo push SDK (obfuscated com.vivo.push.b.e, a command sent to the
// vivo push service): written from the app's calls only.
package com.vivo.push.b;

public abstract class e {
    /** Id of the request waiting for this command's answer. */
    public String c;
    /** Command code. */
    public int d;
}
