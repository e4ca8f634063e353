package com.valsaro.minebex.utils;

import android.content.SharedPreferences;

/**
 * Start-up work done after launch. {@link #sp} is the app's default preferences once they have
 * been read from disk in the background (see StartupHelper$1), so that later reads on the main
 * thread do not wait for the file.
 */
public final class StartupHelper {

    public static volatile SharedPreferences sp;

    private StartupHelper() {
    }
}
