// Stand-in for a log hook of an unserved Glide fork (obfuscated class com.bumptech.glide.f.d): not
// part of stock Glide 4.11, which is served. Written from the app's calls only: a singleton whose
// field a holds the logger the app installs (interface b), and which hands log lines to it.
package com.bumptech.glide.f;

public final class d {
    private static final d INSTANCE = new d();

    /** The installed logger; null when none is installed. */
    public b a;

    private d() {
    }

    public static d a() {
        return INSTANCE;
    }

    /** Hands one log line to the installed logger, if it wants logs. */
    public int a(String tag, String msg, int level) {
        b logger = a;
        if (logger == null || !logger.a()) {
            return 0;
        }
        return logger.a(tag, msg, level);
    }

    public interface b {
        /** Whether the logger wants log lines at all. */
        boolean a();

        /** One log line with its android.util.Log level. */
        int a(String tag, String msg, int level);
    }
}
