package com.minebex.android.compat;

import android.app.Activity;
import android.content.res.TypedArray;

/**
 * Android 8.0 refuses a fixed orientation for an activity that is not fullscreen and opaque (it
 * throws). {@link #shouldIgnoreOrientation} says whether the activity's window is translucent or
 * floating, in which case its orientation request must be left out there.
 */
public final class OrientationCompat {
    private OrientationCompat() {
    }

    public static boolean shouldIgnoreOrientation(Activity activity) {
        TypedArray a = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        try {
            return a.getBoolean(0, false) || a.getBoolean(1, false);
        } finally {
            a.recycle();
        }
    }
}
