package com.valsaro.minebex.monitor.core;

import com.valsaro.minebex.monitor.MonitorManager;
import com.valsaro.minebex.monitor.PerformanceMonitor;

/**
 * Hooks of the monitors into the analytics events.
 */
public final class MonitorHelper {

    private MonitorHelper() {
    }

    /** The app stopped (sys_stop): the performance samples of this session are reported. */
    public static void onSysStop() {
        MonitorManager.getHandler().post(new Runnable() {
            @Override
            public void run() {
                PerformanceMonitor.report();
            }
        });
    }
}
