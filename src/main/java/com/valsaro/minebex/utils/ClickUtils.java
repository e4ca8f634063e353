package com.valsaro.minebex.utils;

import android.os.SystemClock;

/** Drops a second tap that comes within {@link #MIN_INTERVAL_MS} of the last accepted one. */
public final class ClickUtils {

    private static final long MIN_INTERVAL_MS = 500L;
    private static long lastClickTime;

    private ClickUtils() {
    }

    /** True when this tap comes too soon after the last one (and should be ignored). */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }
}
