package com.valsaro.minebex.utils;

import android.util.Log;

/**
 * Uncaught-exception handler of debug builds: writes the whole crash to the log, then hands it to
 * the handler it replaced ({@link #defaultHandler}, set by the installer).
 */
public final class DebugCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final DebugCrashHandler INSTANCE = new DebugCrashHandler();

    public Thread.UncaughtExceptionHandler defaultHandler;

    private DebugCrashHandler() {
    }

    public static DebugCrashHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("CrashInfo", "uncaught exception in thread " + t.getName(), e);
        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
