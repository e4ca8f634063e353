package com.valsaro.minebex.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.valsaro.minebex.imageloader.okhttp.ImageHttpsConfig;

import java.io.File;

/**
 * One image load: what to load ({@link #load}), how to show it (the public fields and the option
 * methods), where ({@link #into}) or, without a view, {@link #fetch()} to get the bitmap in the
 * listener.
 * <p>
 * Scale codes (the fields {@link #scaleType} and its other names, -1 when not set): 0 keeps the
 * image as decoded, 1 circle, 2 centre crop, 3 fit centre, 4 centre inside, 5 original size.
 * <p>
 * Placeholder fields ({@link #placeholder} and its other names): 0 uses the loader's default,
 * {@link Integer#MIN_VALUE} shows none, any other value is the drawable shown.
 * <p>
 * Size fields ({@link #width} and its other names): 0 fits the view, {@link Integer#MIN_VALUE}
 * decodes the original size, another value decodes at most that many pixels each way.
 */
public class ImageRequest {
    private static final String TAG = "ImageLoader";
    private static final int UNSET = -1;

    public static final int SCALE_NONE = 0;
    public static final int SCALE_CIRCLE = 1;
    public static final int SCALE_CENTER_CROP = 2;
    public static final int SCALE_FIT_CENTER = 3;
    public static final int SCALE_CENTER_INSIDE = 4;
    public static final int SCALE_ORIGINAL = 5;

    private final Context context;

    // scale code and its other names
    public int scaleType = UNSET;
    public int displayMode = UNSET;
    public int loadMode = UNSET;
    public int imageType = UNSET;
    public int mode = UNSET;
    public int loadType = UNSET;
    public int quality = UNSET;
    public int placeholderType = UNSET;
    public int defaultImageType = UNSET;
    public int sizeType = UNSET;
    public int displayType = UNSET;
    public int scaleMode = UNSET;
    public int roundingType = UNSET;
    public int bitmapConfig = UNSET;

    // placeholder and its other names
    public int placeholder;
    public int placeholderRes;
    public int placeholderResId;
    public int defaultImage;
    public int defaultResId;
    /** Shown when the load fails: 0 the loader's default, Integer.MIN_VALUE none. */
    public int error;
    public int errorRes;

    // decode size and its other names
    public int width;
    public int targetSize;
    public int resizeMode;
    public int overrideSize;
    /** Largest decode width, one of {@link ImageSize}; null when not set. */
    public String size;

    /** 1: the image is not kept in the disk cache (a local file that changes). */
    public int diskCacheStrategy;

    /** A local file to load instead of a URL. */
    public File file;
    /** The URL actually requested (after the https setting), once the load started. */
    public String mRequestUrl;

    public ImageLoadListener listener;
    public ImageLoadListener loadListener;

    private Object model;
    private String url;
    private boolean useDefaults;
    private boolean remote;
    private boolean asBitmap;

    ImageRequest(Context context) {
        this.context = context;
    }

    // ---- what to load ----

    public ImageRequest load(String url) {
        this.url = url;
        this.model = url;
        return this;
    }

    public ImageRequest load(Uri uri) {
        this.url = uri != null ? uri.toString() : null;
        this.model = uri;
        return this;
    }

    public ImageRequest load(File file) {
        this.file = file;
        return this;
    }

    public ImageRequest load(int resId) {
        return loadResource(resId);
    }

    public ImageRequest loadResource(int resId) {
        this.url = null;
        this.model = resId;
        return this;
    }

    // ---- options ----

    public ImageRequest centerCrop() {
        scaleType = SCALE_CENTER_CROP;
        return this;
    }

    public ImageRequest circle() {
        scaleType = SCALE_CIRCLE;
        return this;
    }

    public ImageRequest placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    public ImageRequest noPlaceholder() {
        placeholder = Integer.MIN_VALUE;
        return this;
    }

    /** Uses the loader's default placeholder ({@link ImageLoader.Builder#defaultRes}). */
    public ImageRequest withDefaults() {
        useDefaults = true;
        return this;
    }

    public ImageRequest withDefaultOptions() {
        return withDefaults();
    }

    public ImageRequest applyDefaults() {
        return withDefaults();
    }

    public ImageRequest defaultOptions() {
        return withDefaults();
    }

    public ImageRequest withDefaultPlaceholder() {
        return withDefaults();
    }

    public ImageRequest withPlaceholder() {
        return withDefaults();
    }

    /** The model is a network URL: the https setting applies to it. */
    public ImageRequest fromNetwork() {
        remote = true;
        return this;
    }

    public ImageRequest remoteSource() {
        return fromNetwork();
    }

    /** A network image with the default look. */
    public ImageRequest remoteOptions() {
        fromNetwork();
        return withDefaults();
    }

    /** The listener gets a Bitmap rather than a Drawable. */
    public ImageRequest asBitmap() {
        asBitmap = true;
        return this;
    }

    public ImageRequest listener(ImageLoadListener listener) {
        this.listener = listener;
        return this;
    }

    public ImageRequest setListener(ImageLoadListener listener) {
        return listener(listener);
    }

    /** Ends the option calls; the request is ready for {@link #into} or {@link #fetch()}. */
    public ImageRequest build() {
        return this;
    }

    public ImageRequest prepare() {
        return this;
    }

    public ImageRequest configure() {
        return this;
    }

    // ---- running ----

    /** Loads the image into the view. */
    public void into(ImageView view) {
        if (view == null) {
            return;
        }
        RequestManager manager;
        try {
            manager = Glide.with(view);
        } catch (IllegalArgumentException destroyed) {
            // the view's activity is gone: nothing to show the image in
            return;
        }
        ImageLoadListener l = currentListener();
        if (l != null) {
            l.onLoadStarted(view);
        }
        if (asBitmap) {
            RequestBuilder<Bitmap> builder = manager.asBitmap().load(resolveModel()).apply(options());
            if (l != null) {
                builder = builder.listener(new Relay<Bitmap>(view, l));
            }
            builder.into(view);
        } else {
            RequestBuilder<Drawable> builder = manager.load(resolveModel()).apply(options());
            if (l != null) {
                builder = builder.listener(new Relay<Drawable>(view, l));
            }
            builder.into(view);
        }
    }

    /** Loads the bitmap without a view; the listener gets it (or the failure) on the main thread. */
    public void fetch() {
        final ImageLoadListener l = currentListener();
        Context ctx = context != null ? context.getApplicationContext() : ImageLoaderContext.getContext();
        if (ctx == null) {
            if (l != null) {
                l.onLoadFailed(null, url, "no context");
            }
            return;
        }
        final Object source = resolveModel();
        Runnable start = new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onLoadStarted(null);
                }
                Glide.with(ctx).asBitmap().load(source).apply(options()).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (l != null) {
                            l.onLoadSuccessed(null, url, resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (l != null) {
                            l.onLoadFailed(null, url, "load failed");
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            new Handler(Looper.getMainLooper()).post(start);
        }
    }

    public void start() {
        fetch();
    }

    public void execute() {
        fetch();
    }

    // ---- resolving ----

    private ImageLoadListener currentListener() {
        return listener != null ? listener : loadListener;
    }

    private Object resolveModel() {
        if (file != null) {
            mRequestUrl = file.getAbsolutePath();
            return file;
        }
        if (model instanceof String) {
            String value = (String) model;
            if (TextUtils.isEmpty(value)) {
                return null;
            }
            if (remote || value.startsWith("http") || value.startsWith("//")) {
                value = ImageHttpsConfig.apply(value);
            }
            mRequestUrl = value;
            if (ImageLoader.isDebug()) {
                Log.d(TAG, "load " + value);
            }
            return value;
        }
        mRequestUrl = url;
        return model;
    }

    private static int firstSet(int unset, int... values) {
        for (int value : values) {
            if (value != unset) {
                return value;
            }
        }
        return unset;
    }

    RequestOptions options() {
        ImageLoader.Builder config = ImageLoader.config();
        RequestOptions options = new RequestOptions();

        int placeholderValue = firstSet(0, placeholder, placeholderRes, placeholderResId, defaultImage, defaultResId);
        if (placeholderValue == 0 && config != null) {
            placeholderValue = useDefaults && config.defaultRes != 0 ? config.defaultRes : config.placeholderRes;
        }
        if (placeholderValue != 0 && placeholderValue != Integer.MIN_VALUE) {
            options = options.placeholder(placeholderValue);
        }
        int errorValue = firstSet(0, error, errorRes);
        if (errorValue == 0 && config != null) {
            errorValue = config.errorRes;
        }
        if (errorValue != 0 && errorValue != Integer.MIN_VALUE) {
            options = options.error(errorValue);
        }
        if (config != null && config.emptyRes != 0) {
            options = options.fallback(config.emptyRes);
        }
        if (config != null && !config.noCompress) {
            options = options.format(DecodeFormat.PREFER_RGB_565);
        }

        switch (firstSet(UNSET, scaleType, displayMode, loadMode, imageType, mode, loadType, quality,
                placeholderType, defaultImageType, sizeType, displayType, scaleMode, roundingType, bitmapConfig)) {
            case SCALE_NONE:
                options = options.dontTransform();
                break;
            case SCALE_CIRCLE:
                options = options.circleCrop();
                break;
            case SCALE_CENTER_CROP:
                options = options.centerCrop();
                break;
            case SCALE_FIT_CENTER:
                options = options.fitCenter();
                break;
            case SCALE_CENTER_INSIDE:
                options = options.centerInside();
                break;
            case SCALE_ORIGINAL:
                options = options.dontTransform().override(Target.SIZE_ORIGINAL);
                break;
            default:
                break;
        }

        int sizeValue = firstSet(0, width, targetSize, resizeMode, overrideSize);
        if (sizeValue != 0) {
            options = options.override(sizeValue);
        } else if (!TextUtils.isEmpty(size)) {
            try {
                options = options.override(Integer.parseInt(size)).downsample(DownsampleStrategy.AT_MOST);
            } catch (NumberFormatException ignored) {
                // not a size: decode for the view
            }
        }
        if (diskCacheStrategy == 1) {
            options = options.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        return options;
    }

    /** Passes Glide's outcome to the request's listener. */
    private final class Relay<T> implements RequestListener<T> {
        private final ImageView view;
        private final ImageLoadListener l;

        Relay(ImageView view, ImageLoadListener l) {
            this.view = view;
            this.l = l;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object m, Target<T> target, boolean isFirstResource) {
            l.onLoadFailed(view, mRequestUrl, e != null ? e.getMessage() : "load failed");
            return false;
        }

        @Override
        public boolean onResourceReady(T resource, Object m, Target<T> target, DataSource dataSource, boolean isFirstResource) {
            l.onLoadSuccessed(view, mRequestUrl, resource);
            return false;
        }
    }
}
