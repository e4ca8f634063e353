/*
 * Loads a biz row picture from its URL into the view, through the app image loader tied to the
 * given context.
 */
package com.valsaro.minebex.bizview.image;

import android.content.Context;
import android.widget.ImageView;

import com.valsaro.minebex.imageloader.ImageLoader;

/**
 * Loads the pictures of biz rows.
 */
public final class BizImageLoader {
    private BizImageLoader() {
    }

    public static void loadImage(ImageView view, String url, Context context) {
        ImageLoader.with(context).load(url).into(view);
    }
}
