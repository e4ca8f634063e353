/*
 * Lazily starts a single background HandlerThread named "reporter" on the first getInstance call.
 * post queues work on that thread's looper, so tasks run one at a time, in posting order, off the
 * calling thread.
 */
package com.minebex.android.reporter.dispatch;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The background thread that report work is posted to.
 */
public final class ReportDispatcher {
    private static ReportDispatcher instance;
    private final Handler handler;

    private ReportDispatcher() {
        HandlerThread thread = new HandlerThread("reporter");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Synchronized so that two threads calling it first at the same time cannot start two threads.
     */
    public static synchronized ReportDispatcher getInstance() {
        if (instance == null) {
            instance = new ReportDispatcher();
        }
        return instance;
    }

    public void post(Runnable task) {
        handler.post(task);
    }
}
