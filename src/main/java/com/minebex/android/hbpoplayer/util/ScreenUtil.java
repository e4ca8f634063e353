package com.minebex.android.hbpoplayer.util;

import android.content.Context;

/**
 * The pop layer's screen measures under another name; see StatusBarUtils.
 */
public class ScreenUtil extends StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        return com.minebex.android.hbpoplayer.util.StatusBarUtils.getStatusBarHeight(context);
    }
}
