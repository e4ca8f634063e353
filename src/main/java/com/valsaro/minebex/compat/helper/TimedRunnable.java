/*
 * Wraps a task to log and record how long its run takes, keyed by the task's simple class name in
 * LaunchTimer.stageRunTimes. Any Throwable, including a NullPointerException for a null task, is
 * printed and swallowed, and then no time is recorded.
 */
package com.valsaro.minebex.compat.helper;

import android.text.TextUtils;

import com.valsaro.minebex.analyse.launch.LaunchTimer;
import com.valsaro.minebex.utils.LogUtils;

public final class TimedRunnable implements Runnable {
    private Runnable task;

    public TimedRunnable(Runnable runnable) {
        this.task = runnable;
    }

    @Override
    public final void run() {
        try {
            LogUtils.d(task.getClass().getSimpleName(), "launch_monitor start ");
            long start = System.currentTimeMillis();
            task.run();
            // Anonymous classes have an empty simple name, so their times are never stored.
            String taskName = task.getClass().getSimpleName();
            long runTime = System.currentTimeMillis() - start;
            LogUtils.d(task.getClass().getSimpleName(), "launch_monitor runTime :" + runTime);
            LaunchTimer launchTimer = LaunchTimer.getInstance();
            // only the first run time of each task is recorded
            if (!TextUtils.isEmpty(taskName) && !launchTimer.stageRunTimes.containsKey(taskName)) {
                launchTimer.stageRunTimes.put(taskName, runTime);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
