package com.minebex.android.hbpoplayer.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen measures the pop layers are placed by.
 */
public class StatusBarUtils {

    /** Height of the system status bar in px, 0 when the system does not say. */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Width of a centred pop dialog: the screen width less 40dp on each side. */
    public static int getDialogWidth(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return context.getResources().getDisplayMetrics().widthPixels - (int) (80 * density + 0.5f);
    }
}
