package com.valsaro.minebex.utils;

import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.ViewHelper;

/** Text binding of ViewHelper: empty text hides the view (GONE, or the visibility given). */
public final class TextViewUtils {

    private TextViewUtils() {
    }

    public static void setText(TextView textView, CharSequence text) {
        ViewHelper.setText(textView, text);
    }

    public static void setText(TextView textView, CharSequence text, int emptyVisibility) {
        ViewHelper.setText(textView, text, emptyVisibility);
    }
}
