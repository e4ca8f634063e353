package com.valsaro.minebex.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Runs named tasks after a delay, once or repeatedly, on a background thread or the main thread. */
public final class TaskScheduler {

    /** A task: runnable, period and first delay in ms, whether it repeats, whether on the main thread. */
    public static final class ScheduledTask {
        public final String name;
        final Runnable runnable;
        final long periodMillis;
        final long delayMillis;
        final boolean repeat;
        final boolean mainThread;
        ScheduledFuture<?> future;

        public ScheduledTask(String name, Runnable runnable, long periodMillis, long delayMillis,
                             boolean repeat, boolean mainThread) {
            this.name = name;
            this.runnable = runnable;
            this.periodMillis = periodMillis;
            this.delayMillis = delayMillis;
            this.repeat = repeat;
            this.mainThread = mainThread;
        }
    }

    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(
            r -> {
                Thread t = new Thread(r, "TaskScheduler");
                t.setDaemon(true);
                return t;
            });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TaskScheduler() {
    }

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    /** Schedules task; a task already scheduled is not scheduled twice. */
    public synchronized void schedule(final ScheduledTask task) {
        if (task.future != null && !task.future.isDone()) {
            return;
        }
        Runnable body = task.mainThread ? () -> mainHandler.post(task.runnable) : task.runnable;
        if (task.repeat && task.periodMillis > 0) {
            task.future = executor.scheduleAtFixedRate(body, task.delayMillis, task.periodMillis, TimeUnit.MILLISECONDS);
        } else {
            task.future = executor.schedule(body, task.delayMillis, TimeUnit.MILLISECONDS);
        }
    }
}
