package com.torvilia.xretail.sdk.utils;

import android.app.Activity;

/**
 * Helpers for activities.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Finishes the activity unless it is already finishing. */
    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
