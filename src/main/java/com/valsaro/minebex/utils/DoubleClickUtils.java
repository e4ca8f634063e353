package com.valsaro.minebex.utils;

/** The double-tap check of {@link ClickUtils}. */
public final class DoubleClickUtils {

    private DoubleClickUtils() {
    }

    public static boolean isFastDoubleClick() {
        return ClickUtils.isFastClick();
    }
}
