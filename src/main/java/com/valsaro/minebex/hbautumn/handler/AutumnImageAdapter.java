/*
 * Connects the template engine's image requests to the app's image loader. loadImage builds a
 * request for the URL, attaches a listener that turns the outcome into one callback.onImageLoaded
 * call, and then starts the request.
 */
package com.valsaro.minebex.hbautumn.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.minebex.android.hbautumn.HBAutumn;
import com.valsaro.minebex.imageloader.ImageLoadListener;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;

/**
 * Loads template images with the app's image loader.
 */
public final class AutumnImageAdapter implements HBAutumn.ImageHandler {

    @Override
    public void loadImage(Context context, String url, final HBAutumn.ImageCallback callback) {
        ImageRequest request = ImageLoader.with(context).load(url);
        request.listener = new ImageLoadListener() {
            @Override
            public void onLoadStarted(View view) {
            }

            @Override
            public void onLoadFailed(View view, String imgUrl, String failReason) {
                callback.onImageLoaded(null);
            }

            @Override
            public void onLoadSuccessed(View view, String imgUrl, Object bitmap) {
                // Only a Bitmap is passed on; any other loaded object reaches the callback as
                // null, the same as a failed load.
                callback.onImageLoaded(bitmap instanceof Bitmap ? (Bitmap) bitmap : null);
            }
        };
        request.start();
    }
}
