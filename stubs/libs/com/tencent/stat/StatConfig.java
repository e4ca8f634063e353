// Stand-in for the unserved Tencent MTA statistics SDK (com.tencent.stat): written from the app's
// calls only. Keeps the switches and the install channel; no statistics leave the device.
package com.tencent.stat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class StatConfig {
    private static volatile boolean enableStatService = true;
    private static volatile boolean debugEnable;
    private static volatile String installChannel;

    private StatConfig() {
    }

    public static void setEnableStatService(boolean enable) {
        enableStatService = enable;
    }

    public static boolean isEnableStatService() {
        return enableStatService;
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void setInstallChannel(String channel) {
        installChannel = channel;
    }

    /** The channel set by setInstallChannel, else the manifest's "InstallChannel" meta-data. */
    public static String getInstallChannel(Context context) {
        if (installChannel != null) {
            return installChannel;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get("InstallChannel");
                if (value != null) {
                    installChannel = value.toString();
                }
            }
        } catch (Exception e) {
            // no channel
        }
        return installChannel;
    }
}
