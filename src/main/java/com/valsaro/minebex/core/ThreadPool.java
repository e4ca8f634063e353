/*
 * One process-wide cached thread pool that getInstance, get and getExecutor all reach. It starts
 * new threads as tasks arrive and reuses idle ones.
 */
package com.valsaro.minebex.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared pool for background work.
 */
public final class ThreadPool {
    private static final ThreadPool INSTANCE = new ThreadPool();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadPool() {
    }

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public static ThreadPool get() {
        return INSTANCE;
    }

    public static ExecutorService getExecutor() {
        return INSTANCE.executor;
    }

    /**
     * Tasks run off the caller's thread, with no order between them.
     */
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
