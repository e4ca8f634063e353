// Stand-in for the unserved vivo push SDK (obfuscated com.vivo.push.b.a_2, the alias command):
// written from the app's calls only. Binds (add true) or unbinds the aliases for a package.
package com.vivo.push.b;

import java.util.ArrayList;

public class a_2 extends e {
    public final boolean add;
    public final String appId;
    public final String packageName;
    public final ArrayList<String> aliases;

    public a_2(boolean add, String appId, String packageName, ArrayList<String> aliases) {
        this.add = add;
        this.appId = appId;
        this.packageName = packageName;
        this.aliases = aliases;
    }
}
