package com.valsaro.minebex.imageloader;

import android.content.Context;

/**
 * The application context the image loader was set up with ({@link ImageLoader#init}).
 */
public final class ImageLoaderContext {
    private static Context sContext;

    private ImageLoaderContext() {
    }

    static void setContext(Context context) {
        sContext = context != null ? context.getApplicationContext() : null;
    }

    public static Context getContext() {
        return sContext;
    }
}
