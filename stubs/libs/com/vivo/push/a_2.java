// Stand-in for the unserved vivo push SDK (obfuscated com.vivo.push.a_2, the push action
// listener): written from the app's calls only. Gets the state code of a push command; 0 is
// success.
package com.vivo.push;

public interface a_2 {
    void a(int state);
}
