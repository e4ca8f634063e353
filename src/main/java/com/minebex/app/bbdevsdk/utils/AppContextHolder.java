package com.minebex.app.bbdevsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.minebex.app.bbdevsdk.DevTools;
import com.valsaro.minebex.AppContext;

import java.util.List;

/**
 * The app context and screen the developer tools work on.
 */
public final class AppContextHolder {

    private AppContextHolder() {
    }

    public static Context getContext() {
        return AppContext.getApplication();
    }

    public static Context getAppContext() {
        return AppContext.getApplication();
    }

    /** The resumed screen, or the app's current one. */
    public static Activity getTopActivity() {
        Activity activity = DevTools.getCurrentActivity();
        return activity != null ? activity : AppContext.getCurrentActivity();
    }

    /** Whether this process is the app's main one (named exactly after the package). */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager != null ? manager.getRunningAppProcesses() : null;
        if (processes == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
