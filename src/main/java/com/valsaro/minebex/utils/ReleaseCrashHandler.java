package com.valsaro.minebex.utils;

/**
 * Uncaught-exception handler of release builds: records the crash with {@link ErrorLogger}, then
 * hands it to the handler it replaced ({@link #defaultHandler}, set by the installer).
 */
public final class ReleaseCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final ReleaseCrashHandler INSTANCE = new ReleaseCrashHandler();

    public Thread.UncaughtExceptionHandler defaultHandler;

    private ReleaseCrashHandler() {
    }

    public static ReleaseCrashHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        ErrorLogger.log(e);
        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
