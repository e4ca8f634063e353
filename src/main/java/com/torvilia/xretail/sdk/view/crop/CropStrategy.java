package com.torvilia.xretail.sdk.view.crop;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * How an image view crops its picture: the gravity it aligns to, told when the scale type
 * changes, and applied when the view or its picture changes size.
 */
public interface CropStrategy {
    void setGravity(int gravity);

    void onScaleTypeChanged(ImageView.ScaleType scaleType);

    void applyCrop();

    /** The image view a strategy works on. */
    interface CropHost {
        Drawable getDrawable();

        Matrix getImageMatrix();

        void setImageMatrix(Matrix matrix);

        int getWidth();

        int getHeight();

        int getPaddingLeft();

        int getPaddingRight();

        int getPaddingTop();

        int getPaddingBottom();

        void setScaleType(ImageView.ScaleType scaleType);

        boolean isInEditMode();
    }
}
