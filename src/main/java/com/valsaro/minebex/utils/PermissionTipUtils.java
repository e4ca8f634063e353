/*
 * Forwards a permission tip to ToastUtils, passing on the finish-on-cancel flag and null as the
 * last argument.
 */
package com.valsaro.minebex.utils;

import android.app.Activity;

/** The permission dialog of {@link ToastUtils}. */
public final class PermissionTipUtils {

    private PermissionTipUtils() {
    }

    public static void showTip(Activity activity, int messageRes, boolean finishOnCancel) {
        ToastUtils.showPermissionTip(activity, messageRes, finishOnCancel, null);
    }
}
