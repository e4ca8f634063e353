package com.valsaro.minebex.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.ViewHelper;

/**
 * Binding of the pay and order cells' texts and icons; the work is done by ViewHelper (empty text
 * hides the view, an empty icon url hides the icon).
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void setText(TextView textView, CharSequence text) {
        ViewHelper.setText(textView, text);
    }

    public static void bindText(TextView textView, CharSequence text) {
        ViewHelper.setText(textView, text);
    }

    /** Text with HTML markup. */
    public static void setRichText(TextView textView, String html) {
        ViewHelper.setHtmlText(textView, html);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        ViewHelper.loadImage(imageView, url, context);
    }

    /** Sets the colour when color is a valid colour text; otherwise leaves the view as it is. */
    public static void setBackgroundColor(View view, String color) {
        if (ColorUtils.isValidColor(color)) {
            view.setBackgroundColor(ColorUtils.parseColor(color));
        }
    }
}
