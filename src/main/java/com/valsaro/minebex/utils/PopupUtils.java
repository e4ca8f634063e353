package com.valsaro.minebex.utils;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupUtils {

    private PopupUtils() {
    }

    /** Shows popup below anchor, moved by xOffset/yOffset, unless the activity is closing. */
    public static void showPopup(Activity activity, PopupWindow popup, View anchor, int xOffset, int yOffset) {
        if (activity == null || activity.isFinishing() || popup.isShowing()) {
            return;
        }
        popup.showAsDropDown(anchor, xOffset, yOffset);
    }
}
