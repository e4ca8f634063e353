package com.valsaro.minebex.monitor;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Owns the background thread the monitors sample and report on. init may be called more than
 * once (DNS setup and app create both call it); only the first call starts the thread.
 */
public final class MonitorManager {
    private static HandlerThread thread;
    private static Handler handler;
    private static long initTime;

    private MonitorManager() {
    }

    public static synchronized void init() {
        if (thread != null) {
            return;
        }
        initTime = System.currentTimeMillis();
        thread = new HandlerThread("minebex-monitor");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** The monitors' handler; starts the thread when init has not run yet. */
    public static synchronized Handler getHandler() {
        if (handler == null) {
            init();
        }
        return handler;
    }

    public static long getInitTime() {
        return initTime;
    }
}
