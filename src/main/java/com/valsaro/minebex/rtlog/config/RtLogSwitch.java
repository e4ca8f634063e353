package com.valsaro.minebex.rtlog.config;

/**
 * Turns the real-time log on or off; off, entries are neither printed nor uploaded.
 */
public final class RtLogSwitch {
    private static volatile boolean enabled;

    private RtLogSwitch() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
