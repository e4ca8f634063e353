/*
 * Maps the current display rotation to an ActivityInfo screen-orientation constant. It first
 * infers the device's natural shape from the current pixel size and rotation. It then picks from
 * one of two rotation tables, since the same rotation means portrait on a naturally tall phone but
 * landscape on a naturally wide tablet.
 */
package com.valsaro.android.hbvideoplayer.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.Surface;

/**
 * The orientation a screen is shown in now, as an ActivityInfo.SCREEN_ORIENTATION_ value
 * (portrait, landscape or their reverses), worked out from the display rotation and whether the
 * device is naturally tall or wide.
 */
public final class ScreenOrientationUtils {
    private ScreenOrientationUtils() {
    }

    public static int getScreenOrientation(Activity activity) {
        // Without an activity there is no display to ask, so portrait is returned.
        if (activity == null) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A square display counts as tall.
        boolean tallNow = dm.heightPixels >= dm.widthPixels;
        boolean rotated = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
        // A display that is tall now at 0 or 180 degrees, or wide now at 90 or 270, is naturally
        // tall; e.g. 1920x1080 at ROTATION_90 gives tallNow false and rotated true, so
        // naturallyTall is true and the result is LANDSCAPE.
        boolean naturallyTall = tallNow != rotated;
        if (naturallyTall) {
            switch (rotation) {
                case Surface.ROTATION_90:
                    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                case Surface.ROTATION_180:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                case Surface.ROTATION_270:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                default:
                    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        }
        switch (rotation) {
            case Surface.ROTATION_90:
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            case Surface.ROTATION_180:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            case Surface.ROTATION_270:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            default:
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
    }
}
