package com.valsaro.minebex.utils;

import android.app.Activity;

/** Guards the pay screen's option switches, each of which restarts the payment. */
public final class PayUtils {

    private PayUtils() {
    }

    /** The screen is still open and this is not a repeated tap. */
    public static boolean check(Activity activity) {
        return activity != null && !activity.isFinishing() && !ClickUtils.isFastClick();
    }

    public static boolean isAvailable(Activity activity) {
        return check(activity);
    }
}
