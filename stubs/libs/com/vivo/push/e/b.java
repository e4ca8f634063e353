// Stand-in for the unserved vivo push SDK (obfuscated com.vivo.push.e.b, the notification
// message): written from the app's calls only. q is the message id, r the message's parameters.
package com.vivo.push.e;

import java.util.HashMap;
import java.util.Map;

public class b {
    public long q;
    public Map<String, String> r = new HashMap<>();
}
