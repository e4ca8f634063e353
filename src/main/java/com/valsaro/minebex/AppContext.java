/*
 * Keeps process-wide static state: the Application and its Context, the device token, channel,
 * launch count, current page and a running flag. initCrashReport builds the Bugly setup from
 * appContext, so that field should be assigned before it runs. Any Throwable during that setup is
 * caught and printed.
 */
package com.valsaro.minebex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.valsaro.minebex.core.ActivityLifecycleTracker;
import com.valsaro.minebex.utils.DeviceUtils;
import com.tencent.bugly.crashreport.CrashReport;

public final class AppContext {
    public static Application application;

    public static String deviceToken;
    public static String appChannel = "";
    public static int launchCount;
    public static Context appContext;
    /** The page shown, as the analytics name it; cleared when home closes. */
    public static String currentPage;
    private static boolean running;

    public static Application getApplication() {
        return application;
    }

    /** Whether the app is in use; home clears it when the user leaves with back. */
    public static void setRunning(boolean isRunning) {
        running = isRunning;
    }

    public static void logTiming(boolean deviceTracking) {
        if (deviceTracking) {
            System.currentTimeMillis();
        }
    }

    public static Activity getCurrentActivity() {
        // Delegates to the ActivityLifecycleTracker singleton rather than storing the activity
        // here.
        return ActivityLifecycleTracker.getInstance().getCurrentActivity();
    }

    public static void initCrashReport() {
        try {
            // Returns before any Bugly call when DeviceUtils reports crash reporting disabled.
            if (DeviceUtils.isCrashReportDisabled()) {
                return;
            }
            Context context = appContext;
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            strategy.setAppChannel(DeviceUtils.getAppChannel(context));
            if (AppConfig.customVersion) {
                strategy.setAppVersion(AppConfig.versionName);
            }
            // Passes AppConfig.appKey as the app id with the debug flag false; the user id is
            // attached only after initialization.
            CrashReport.initCrashReport(context, AppConfig.appKey, false, strategy);
            CrashReport.setUserId(DeviceUtils.getUserId(context));
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
