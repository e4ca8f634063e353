/*
 * Formats each entry as one line "type event: content" under the tag RtLog.
 */
package com.valsaro.minebex.rtlog;

import com.minebex.log.Log2;

/**
 * Writes real-time log entries to the app log.
 */
public final class RtLogPrinter {
    private static final RtLogPrinter INSTANCE = new RtLogPrinter();

    private RtLogPrinter() {
    }

    public static RtLogPrinter getInstance() {
        return INSTANCE;
    }

    public void print(String type, String event, String content) {
        Log2.withTag("RtLog").info(type + " " + event + ": " + content);
    }
}
