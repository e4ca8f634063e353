/*
 * Static pass-throughs to ViewUtils with unchanged arguments, for setting text, loading an image
 * from a url and setting a background colour from a colour string.
 */
package com.valsaro.minebex.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Another name of {@link ViewUtils}, which binds the views. */
public final class ViewBindUtils {

    private ViewBindUtils() {
    }

    public static void setText(TextView textView, CharSequence text) {
        ViewUtils.setText(textView, text);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        ViewUtils.loadImage(context, imageView, url);
    }

    /**
     * An invalid colour string leaves the background unchanged, as ViewUtils checks it first.
     */
    public static void setBackgroundColor(View view, String color) {
        ViewUtils.setBackgroundColor(view, color);
    }
}
