package com.valsaro.minebex.utils;

import android.app.Activity;

/** The permission dialog of {@link ToastUtils}. */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static void showHint(Activity activity, int messageRes) {
        ToastUtils.showPermissionTip(activity, messageRes);
    }
}
