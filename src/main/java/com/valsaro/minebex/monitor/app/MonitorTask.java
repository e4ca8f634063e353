package com.valsaro.minebex.monitor.app;

import com.valsaro.minebex.event.AppBackgroundEvent;
import com.valsaro.minebex.event.AppForegroundEvent;

/**
 * A repeating task that runs only while the app is in the foreground. Register it on the
 * EventBus: it stops when the app goes to the background and starts again when it comes back.
 */
public abstract class MonitorTask {

    public abstract String getTaskName();

    public abstract void start();

    public abstract void stop();

    public abstract boolean isStopped();

    /** Time between two runs, in ms. */
    public abstract long getInterval();

    public void onEventMainThread(AppForegroundEvent event) {
        if (isStopped()) {
            start();
        }
    }

    public void onEventMainThread(AppBackgroundEvent event) {
        if (!isStopped()) {
            stop();
        }
    }
}
