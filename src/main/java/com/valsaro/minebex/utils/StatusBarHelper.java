package com.valsaro.minebex.utils;

import android.app.Activity;

/** Another name of {@link StatusBarUtils}, which does the work. */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    public static void setStatusBar(Activity activity, int color, boolean darkIcons) {
        StatusBarUtils.setStatusBarColor(activity, color, darkIcons);
    }
}
