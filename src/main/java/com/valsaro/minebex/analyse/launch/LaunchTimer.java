package com.valsaro.minebex.analyse.launch;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Start-up timing: when each launch stage was reached and how long each start-up task ran.
 */
public final class LaunchTimer {
    private static LaunchTimer instance;

    /** task class name -> run time in ms (first run only) */
    public final Map<String, Long> stageRunTimes = new HashMap<>();
    /** stage -> uptime in ms when first reached */
    public final Map<Integer, Long> stageTimes = new LinkedHashMap<>();

    public static synchronized LaunchTimer getInstance() {
        if (instance == null) {
            instance = new LaunchTimer();
        }
        return instance;
    }

    public synchronized void markStage(int stage) {
        if (!stageTimes.containsKey(stage)) {
            stageTimes.put(stage, SystemClock.uptimeMillis());
        }
    }
}
