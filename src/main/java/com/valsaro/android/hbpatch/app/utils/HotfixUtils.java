package com.valsaro.android.hbpatch.app.utils;

import android.app.Application;

/**
 * The application and debug flag the hot fix code reads.
 */
public final class HotfixUtils {

    public static Application application;
    public static boolean debug;

    private HotfixUtils() {
    }
}
