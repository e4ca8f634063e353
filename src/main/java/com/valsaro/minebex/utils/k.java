package com.valsaro.minebex.utils;

/** Short name of {@link DensityUtils#dp2px(float)}: dp to px. */
public final class k {

    private k() {
    }

    public static int a(float dp) {
        return DensityUtils.dp2px(dp);
    }
}
