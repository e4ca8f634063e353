package com.valsaro.minebex.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

/** Window modes. */
public final class WindowUtils {

    private WindowUtils() {
    }

    /**
     * Full screen: the content is laid out under a transparent status bar (fullScreen true), with
     * dark status icons when darkIcons is set.
     */
    public static void setFullScreen(Activity activity, boolean fullScreen, boolean darkIcons) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        decor.setSystemUiVisibility(flags);
        StatusBarUtils.setStatusBarColor(activity, Color.TRANSPARENT, darkIcons);
    }
}
