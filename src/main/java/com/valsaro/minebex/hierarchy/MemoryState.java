package com.valsaro.minebex.hierarchy;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;

/**
 * How short of memory the device is, from the system's memory info and the last memory-trim
 * level the app was told ({@link #onTrimMemory}).
 */
public final class MemoryState {
    private static Context sContext;
    private static volatile int sTrimLevel;

    private MemoryState() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void onTrimMemory(int level) {
        sTrimLevel = level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN || level == ComponentCallbacks2.TRIM_MEMORY_BACKGROUND ? 0 : level;
    }

    /** The system reports low memory, or asked the app to trim because memory runs low. */
    public static boolean isLowMemory() {
        if (sTrimLevel >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            return true;
        }
        if (sContext == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) sContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.lowMemory;
    }

    /** The system asked the app to trim because memory is critically low. */
    public static boolean isCriticalMemory() {
        return sTrimLevel >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL;
    }
}
