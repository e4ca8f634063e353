/*
 * Forwards the screen width query to DensityUtils, which does the measuring.
 */
package com.valsaro.minebex.utils;

import android.content.Context;

/** Screen size of {@link DensityUtils}. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }
}
