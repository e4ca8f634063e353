/*
 * Memory sampler. start posts a self-rescheduling Runnable on the MonitorManager thread, sample
 * updates the counters, and report logs them and resets them. The running flag and all counters
 * are guarded by the class lock, which start, stop, sample, report and the runnable's rescheduling
 * step all take. stop clears the flag and drops pending posts, so a sample already running
 * finishes but posts nothing more.
 */
package com.valsaro.minebex.monitor;

import com.minebex.log.Log2;
import com.valsaro.minebex.monitor.target.TargetConfigurator;

/**
 * Samples the app's memory use while it is in the foreground (started and stopped by the
 * lifecycle tracker) and logs samples over the "memory" target (MB).
 */
public final class PerformanceMonitor {
    private static final String TAG = "PerformanceMonitor";
    private static boolean running;
    private static long sampleCount;
    private static long peakMemoryKb;
    private static long overTargetCount;

    private static final Runnable sampler = new Runnable() {
        @Override
        public void run() {
            sample();
            synchronized (PerformanceMonitor.class) {
                if (running) {
                    // Removing first keeps at most one sampler post pending, even if a stop and
                    // start happened during this run and start posted again.
                    MonitorManager.getHandler().removeCallbacks(this);
                    MonitorManager.getHandler().postDelayed(this, getIntervalMs());
                }
            }
        }
    };

    private PerformanceMonitor() {
    }

    public static synchronized void start() {
        // Repeated start calls while running post nothing, so only one sampling chain exists.
        if (running) {
            return;
        }
        running = true;
        // The first sample runs at once; later ones follow at the configured interval.
        MonitorManager.getHandler().post(sampler);
    }

    public static synchronized void stop() {
        running = false;
        MonitorManager.getHandler().removeCallbacks(sampler);
    }

    private static long getIntervalMs() {
        // The sample_interval target is in seconds, default 30, so 30 gives 30000 ms; it is read
        // on each reschedule, so a changed target applies from the next delay.
        return TargetConfigurator.getTarget("sample_interval", 30) * 1000L;
    }

    static synchronized void sample() {
        Runtime runtime = Runtime.getRuntime();
        // Heap in use by the Java runtime, in KB: allocated total minus its free part, e.g. 200 MB
        // total with 50 MB free gives 153600 KB.
        long usedKb = (runtime.totalMemory() - runtime.freeMemory()) / 1024;
        sampleCount++;
        if (usedKb > peakMemoryKb) {
            peakMemoryKb = usedKb;
        }
        long targetMb = TargetConfigurator.getTarget("memory", 0);
        // A target of 0 or less, the default, turns the check off. A 256 MB target is compared as
        // 262144 KB, so 270000 KB counts once and logs 263MB.
        if (targetMb > 0 && usedKb > targetMb * 1024) {
            overTargetCount++;
            Log2.withTag(TAG).error("memory " + usedKb / 1024 + "MB over target " + targetMb + "MB");
        }
    }

    /** Logs the samples taken since the last report and starts counting afresh. */
    public static synchronized void report() {
        // With no samples since the last report, nothing is logged and the counters stay as they
        // are.
        if (sampleCount == 0) {
            return;
        }
        Log2.withTag(TAG).info("samples: " + sampleCount + "; peak memory: " + peakMemoryKb / 1024
                + "MB; over target: " + overTargetCount);
        // Reset after logging so the next report covers only newer samples; a peak of 0 lets the
        // first new sample become the peak.
        sampleCount = 0;
        peakMemoryKb = 0;
        overTargetCount = 0;
    }
}
