package com.valsaro.minebex.utils;

/** Older name of the exception log; the work is done by {@link ErrorLogger}. */
public final class LogUtils2 {

    private LogUtils2() {
    }

    public static void logException(Throwable e) {
        ErrorLogger.log(e);
    }
}
