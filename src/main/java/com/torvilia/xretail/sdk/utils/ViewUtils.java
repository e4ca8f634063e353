package com.torvilia.xretail.sdk.utils;

import android.view.View;
import android.widget.TextView;

/**
 * View helpers of the product pages; see {@link ViewHelper}.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void setVisible(View view, boolean visible) {
        ViewHelper.setVisible(view, visible);
    }

    public static void setText(TextView textView, CharSequence text) {
        ViewHelper.setText(textView, text);
    }

    /** Sets the text; an empty text gives the view the visibility passed in. */
    public static void setTextAndVisibility(TextView textView, CharSequence text, int emptyVisibility) {
        ViewHelper.setText(textView, text, emptyVisibility);
    }
}
