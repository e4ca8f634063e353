package com.valsaro.minebex.imageloader;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.valsaro.minebex.imageloader.okhttp.OkHttpUrlLoader;

import java.io.InputStream;

/**
 * Entry of the app's image loading, on top of Glide. {@code ImageLoader.with(context)} starts an
 * {@link ImageRequest}; {@link #init} sets the defaults every request starts from.
 */
public final class ImageLoader {

    /** Remote switch for animated webp; Glide 4.11 decodes a webp's first frame either way. */
    public static volatile boolean webpAnimEnabled;

    private static volatile Builder sConfig;
    private static volatile boolean sDebug;

    private ImageLoader() {
    }

    /** The loader's settings, given once at start. */
    public static final class Builder {
        public final Context context;
        public boolean debug;
        /** Shown while an image loads. */
        public int placeholderRes;
        /** Placeholder of requests that ask for the default look ({@link ImageRequest#withDefaults()}). */
        public int defaultRes;
        /** Shown when a load fails. */
        public int errorRes;
        /** Shown when there is no URL to load. */
        public int emptyRes;
        /** Image URLs are fetched over http rather than https. */
        public boolean httpOnly;
        /** Images are decoded at full quality (ARGB_8888) rather than the smaller RGB_565. */
        public boolean noCompress;

        public Builder(Context context) {
            this.context = context != null ? context.getApplicationContext() : null;
        }
    }

    public static void init(Builder builder) {
        sConfig = builder;
        sDebug = builder.debug;
        ImageLoaderContext.setContext(builder.context);
        if (builder.httpOnly) {
            com.valsaro.minebex.imageloader.okhttp.ImageHttpsConfig.setEnabled(false);
        }
        if (builder.context != null) {
            Glide.get(builder.context).getRegistry()
                    .replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
        }
    }

    static Builder config() {
        return sConfig;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    static boolean isDebug() {
        return sDebug;
    }

    public static ImageRequest with(Context context) {
        return new ImageRequest(context);
    }

    public static ImageRequest with(Fragment fragment) {
        return new ImageRequest(fragment.getContext());
    }

    /** Same as {@link #with(Context)}. */
    public static ImageRequest get(Context context) {
        return with(context);
    }

    /** Empties the memory cache (main thread). */
    public static void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    public static void clearMemoryCache(Context context) {
        clearMemory(context);
    }

    /** Stops every running and pending load of the app. */
    public static void cancelAll(Context context) {
        Glide.with(context.getApplicationContext()).pauseAllRequests();
        Glide.with(context.getApplicationContext()).resumeRequests();
    }
}
