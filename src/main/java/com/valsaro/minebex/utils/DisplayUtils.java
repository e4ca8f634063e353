/*
 * Every method passes straight through to DensityUtils: dp-to-pixel conversion with or without a
 * Context, and the screen width, each offered under several names.
 */
package com.valsaro.minebex.utils;

import android.content.Context;

/** Screen units of {@link DensityUtils}, which does the conversion. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * The forms without a Context leave the choice of display metrics to DensityUtils.
     */
    public static int dp2px(float dp) {
        return DensityUtils.dp2px(dp);
    }

    public static int dip2px(float dp) {
        return DensityUtils.dp2px(dp);
    }

    public static int dip2px(int dp) {
        return DensityUtils.dp2px(dp);
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }

    /**
     * Gives the same value as getScreenWidth(context).
     */
    public static int screenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }
}
