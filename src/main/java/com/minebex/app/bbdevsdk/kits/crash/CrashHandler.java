/*
 * Records uncaught exceptions as crash entries, then passes them to the default handler that was
 * installed before. The constructor notes the start time and waits for the first activity creation
 * to install itself, capturing the previous default handler at that moment. uncaughtException
 * stores the throwable, a page name and that start time through Crash.insert before delegating.
 */
package com.minebex.app.bbdevsdk.kits.crash;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.minebex.app.bbdevsdk.utils.ContextHolder;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.analyse.PageTracker;

import java.util.List;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Construction time in milliseconds, saved with every crash record.
     */
    private final long startTime;
    private Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler(final Application application) {
        ActivityManager am = (ActivityManager) AppContext.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            new StringBuilder("processName: ").append(info.processName).append(", pid: ").append(info.pid)
                    .append(", myPid: ").append(android.os.Process.myPid());
        }

        startTime = System.currentTimeMillis();
        final CrashHandler handler = this;
        // install the handler once the first activity is created
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Unregistering first makes the install happen only once, on the first created
                // activity.
                application.unregisterActivityLifecycleCallbacks(this);
                // Saved before replacing so crashes still reach the earlier handler afterwards.
                previousHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(handler);
            }

            @Override
            public final void onActivityStarted(Activity activity) {

            }

            @Override
            public final void onActivityResumed(Activity activity) {

            }

            @Override
            public final void onActivityPaused(Activity activity) {

            }

            @Override
            public final void onActivityStopped(Activity activity) {

            }

            @Override
            public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public final void onActivityDestroyed(Activity activity) {

            }
        });
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        Context context = ContextHolder.getContext();
        // With no context, or with auto_test_last_success false, the page name comes from the
        // auto_router_name preference, defaulting to unknown; otherwise from the current tracked
        // page.
        boolean isAutoTesting = context == null
                || !context.getSharedPreferences("shared_prefs_", Context.MODE_PRIVATE).getBoolean("auto_test_last_success", true);
        if (!isAutoTesting) {
            Crash.insert(e, PageTracker.getInstance().currentPage.pageName, this.startTime);
        } else {
            Crash.insert(e, context == null ? "unknown" : context.getSharedPreferences("shared_prefs_", Context.MODE_PRIVATE)
                    .getString("auto_router_name", "unknown"), this.startTime);
        }
        new StringBuilder("uncaughtException: ").append(e.getMessage());
        // The record is written before delegating because the earlier handler may end the process.
        if (previousHandler != null) {
            previousHandler.uncaughtException(t, e);
        }
    }
}
