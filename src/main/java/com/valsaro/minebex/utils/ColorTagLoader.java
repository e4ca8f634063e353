/*
 * Connects the colortextview TagLoader interface to Glide. Each image tag's URL is loaded into a
 * CustomTarget, and the decoded Drawable is handed back through the caller's callback.
 */
package com.valsaro.minebex.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import library.colortextview.view.TagLoader;

/** Loads the pictures of a ColorTextView's image tags with Glide. */
public final class ColorTagLoader implements TagLoader {

    /**
     * The context passed to Glide.with on every load.
     */
    private final Context context;

    public ColorTagLoader(Context context) {
        this.context = context;
    }

    @Override
    public void loadTag(String url, final Callback callback) {
        Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Called only when the load succeeds; no Callback method is called from a failed
                // load.
                callback.onTagLoaded(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
