package com.torvilia.xretail.share.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torvilia.xretail.sdk.navigation.UrlRouter;

/** View and navigation helpers of the share screens. */
public class ShareUtils {
    /** Shows the text, or hides the view when there is none. */
    public static void setText(TextView view, CharSequence text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** A radio with this title, shown only when there is one. */
    public static void bindRadio(RadioButton radio, String title) {
        setText(radio, title);
    }

    /** Opens a route URL, URL action (such as xr/base/share) or web address; nothing happens for an empty target. */
    public static void navigate(Context context, String target) {
        if (context != null && !TextUtils.isEmpty(target)) {
            UrlRouter.openWithoutParams(target, context);
        }
    }

    public static void openTarget(Context context, String target) {
        navigate(context, target);
    }
}
