package com.valsaro.android.hbhybrid.console;

import android.util.Log;

/**
 * Where the hybrid bridge logs the calls it receives and the answers it sends. The app sets a
 * {@link LogHandler} to send them to its own log; without one they go to logcat.
 */
public final class HybridConsole {
    private static final HybridConsole INSTANCE = new HybridConsole();

    public LogHandler logHandler;

    public interface LogHandler {
        int onLog(String tag, String msg);
    }

    private HybridConsole() {
    }

    public static HybridConsole getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String msg) {
        LogHandler handler = logHandler;
        if (handler != null) {
            handler.onLog(tag, msg);
        } else {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
