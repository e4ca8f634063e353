package com.valsaro.android.update.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Package queries of the update module.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** Whether the package is installed, looked up with the given PackageManager flags. */
    public static boolean isAppInstalled(Context context, String packageName, int flags) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, flags);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
