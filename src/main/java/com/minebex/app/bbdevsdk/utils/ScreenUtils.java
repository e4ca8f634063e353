/*
 * Reads the screen size in pixels and converts dp to pixels from the display metrics of the given
 * context.
 */
package com.minebex.app.bbdevsdk.utils;

import android.content.Context;

/**
 * Screen sizes for placing the float pages.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: density 2.625 × 15 dp
        // = 39.375, and 39.875 truncates to 39.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }
}
