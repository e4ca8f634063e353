package com.valsaro.minebex.imageloader;

import android.view.View;

/**
 * Told about one image load. view is the target view, or null when the image was fetched without
 * one; resource is what was loaded (a Drawable, or a Bitmap when fetched or asked for as bitmap).
 */
public interface ImageLoadListener {
    void onLoadStarted(View view);

    void onLoadFailed(View view, String url, String message);

    void onLoadSuccessed(View view, String url, Object resource);
}
