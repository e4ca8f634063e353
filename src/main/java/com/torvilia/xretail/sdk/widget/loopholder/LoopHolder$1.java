/*
 * Sets the holder's container background from a loaded image. A Bitmap is wrapped in a
 * BitmapDrawable that uses the container's resources for its density, and a Drawable is used as
 * is. Other results, load start and load failure all leave the background unchanged.
 */
package com.torvilia.xretail.sdk.widget.loopholder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.valsaro.minebex.imageloader.ImageLoadListener;

/**
 * Puts a fetched background picture behind the banner of a LoopHolder.
 */
public final class LoopHolder$1 implements ImageLoadListener {
    private final LoopHolder holder;

    public LoopHolder$1(LoopHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadStarted(View view) {
    }

    @Override
    public void onLoadSuccessed(View view, String url, Object result) {
        if (result instanceof Bitmap) {
            holder.container.setBackground(new BitmapDrawable(holder.container.getResources(), (Bitmap) result));
        } else if (result instanceof Drawable) {
            holder.container.setBackground((Drawable) result);
        }
    }

    @Override
    public void onLoadFailed(View view, String url, String failedReason) {
    }
}
