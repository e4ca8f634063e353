package com.minebex.common.analyse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The single background thread that all analytics work runs on, so batches go out in order.
 */
public final class AnalyseExecutor {
    private static AnalyseExecutor instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private AnalyseExecutor() {
    }

    public static synchronized AnalyseExecutor getInstance() {
        if (instance == null) {
            instance = new AnalyseExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
