package com.minebex.app.bbdevsdk.utils;

/**
 * Whether the app is in the foreground, as the developer tools saw it last.
 */
public final class AppStateUtils {
    private static volatile boolean foreground;

    private AppStateUtils() {
    }

    public static void onForeground() {
        foreground = true;
    }

    public static void onBackground() {
        foreground = false;
    }

    public static boolean isForeground() {
        return foreground;
    }
}
