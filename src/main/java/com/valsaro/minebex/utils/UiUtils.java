/*
 * Passes text binding and icon loading straight to ViewUtils, adding no checks of its own.
 */
package com.valsaro.minebex.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

/** Another name of {@link ViewUtils}, which binds the views. */
public final class UiUtils {

    private UiUtils() {
    }

    public static void setText(TextView textView, CharSequence text) {
        ViewUtils.setText(textView, text);
    }

    /**
     * The context and url go to ViewUtils.loadImage unchanged, so icons load exactly as other
     * images do.
     */
    public static void loadIcon(Context context, ImageView imageView, String url) {
        ViewUtils.loadImage(context, imageView, url);
    }
}
