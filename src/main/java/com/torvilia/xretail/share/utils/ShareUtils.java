package com.torvilia.xretail.share.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.minebex.android.hbrouter.HBRouter;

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

    /** Opens a route URL or web address; nothing happens for an empty target. */
    public static void navigate(Context context, String target) {
        if (context != null && !TextUtils.isEmpty(target)) {
            HBRouter.open(context, target);
        }
    }

    public static void openTarget(Context context, String target) {
        navigate(context, target);
    }
}
