/*
 * Supplies the Xiaomi PushDispatcher.PushProvider as a static field. register calls
 * MiPushClient.registerPush with the XiaomiCredentials values, but only from the main process.
 * setAlias and unregister call MiPushClient without that process check, and setTag does nothing.
 * Every MiPushClient call is wrapped so that any Throwable is caught and swallowed.
 */
package com.valsaro.android.uranus.xm;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.valsaro.android.uranus.PushConfig;
import com.valsaro.android.uranus.PushDispatcher;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public final class XiaomiPushHelper {
    public static final PushDispatcher.PushProvider pushCallback = new PushDispatcher.PushProvider() {
        @Override
        public final void register(Context context) {
            // Register only in the main process, or when the process list is unavailable
            boolean isMainProcess = true;

            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
            // A null or empty list keeps the default of true. A non-empty list flips it to false
            // until some entry matches both this pid and the package name, which Android gives to
            // the main process.
            if (processInfos != null && !processInfos.isEmpty()) {
                isMainProcess = false;
                String packageName = context.getPackageName();
                int myPid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
                    // For example, a process declared as ":push" is named package:push, so it
                    // fails the name test and skips registration.
                    if (appProcess.pid == myPid && packageName.equals(appProcess.processName)) {
                        isMainProcess = true;
                        break;
                    }
                }
            }
            if (isMainProcess) {
                try {
                    MiPushClient.registerPush(context, XiaomiCredentials.getAppId(), XiaomiCredentials.getAppKey());
                } catch (Throwable t) {
                    if (PushConfig.debugEnabled) {
                        t.getMessage();
                    }
                    return;
                }
            }
        }

        @Override
        public final void setAlias(Context context, String userId) {
            try {
                // The user id becomes the alias, and null is passed as the category argument.
                MiPushClient.setAlias(context, userId, null);
            } catch (Throwable t) {
                if (PushConfig.debugEnabled) {
                    t.getMessage();
                }
                return;
            }
        }

        @Override
        public final void setTag(Context context, String tag) {
        }

        @Override
        public final void unregister(Context context) {
            try {
                MiPushClient.unregisterPush(context);
            } catch (Throwable t) {
                if (PushConfig.debugEnabled) {
                    t.getMessage();
                }
                return;
            }
        }
    };
}
