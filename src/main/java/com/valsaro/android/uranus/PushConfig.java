package com.valsaro.android.uranus;

/**
 * Push settings shared by every channel. Both flags are set by PushDispatcher.init from the
 * application's debuggable flag.
 */
public final class PushConfig {
    public static boolean debug = false;
    public static boolean debugEnabled = false;

    private PushConfig() {
    }
}
