/*
 * Static pass-through: findView hands root and id to DensityUtils.findView and returns its result
 * as the caller's T.
 */
package com.valsaro.minebex.utils;

import android.view.View;

/** View lookup of {@link DensityUtils}. */
public final class ViewBindHelper {

    private ViewBindHelper() {
    }

    public static <T extends View> T findView(View root, int id) {
        return DensityUtils.findView(root, id);
    }
}
