package com.minebex.log;

/**
 * Static entry points kept for callers that log through Logger; the work is done by {@link Log2}.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String msg) {
        Log2.log(msg);
    }

    public static void error(String tag, Throwable e) {
        Log2.error(tag, e);
    }
}
