package com.minebex.android.hbpoplayer.utils;

import android.content.Context;

/**
 * The pop layer's screen measures under another name; see util.StatusBarUtils.
 */
public class PopLayoutHelper extends com.minebex.android.hbpoplayer.util.StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        return com.minebex.android.hbpoplayer.util.StatusBarUtils.getStatusBarHeight(context);
    }
}
