/*
 * An ImageView that scales its drawable to cover the padded area and aligns the overflow by a
 * gravity code, delegating the matrix math to a BottomCropStrategy. setupCrop builds the strategy
 * and gives it gravity 7, which switches the view to MATRIX scale type. After that, each new
 * drawable or frame change re-runs applyCrop. Setting any other scale type turns cropping off in
 * the strategy.
 */
package com.torvilia.xretail.sdk.view.crop;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class BottomCropImageView extends AppCompatImageView{
    /**
     * Bounds from the last setFrame call; setFrame compares against them to see whether anything
     * moved.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;

    @Nullable
    private CropStrategy cropStrategy;

    public BottomCropImageView(Context context) {
        this(context, null);
    }

    public BottomCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupCrop(context);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The ImageView constructor can call this override before setupCrop has run, so
        // cropStrategy may still be null here.
        if (cropStrategy != null) {
            cropStrategy.onScaleTypeChanged(scaleType);
        }
        super.setScaleType(scaleType);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable needs a new crop even when the view's size stays the same.
        if (cropStrategy != null) {
            cropStrategy.applyCrop();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Any moved edge counts, not just a size change. The crop is recomputed when either this
        // check or the superclass reports a change.
        boolean sizeChanged = (l != this.left) || (t != this.top) || (r != this.right) || (b != this.bottom);
        this.left = l;
        this.top = t;
        this.right = r;
        this.bottom = b;
        if (sizeChanged || changed) {
            if (cropStrategy != null) {
                cropStrategy.applyCrop();
            }
        }
        return changed;
    }

    private void setupCrop(Context context) {
        // The host calls ImageView's own methods through super. Its setScaleType therefore skips
        // this class's override, and the strategy is not told about a scale-type change it made
        // itself.
        cropStrategy = new BottomCropStrategy(new CropStrategy.CropHost() {
            @Override
            public Drawable getDrawable() {
                return BottomCropImageView.super.getDrawable();
            }

            @Override
            public Matrix getImageMatrix() {
                return BottomCropImageView.super.getImageMatrix();
            }

            @Override
            public void setImageMatrix(Matrix matrix) {
                BottomCropImageView.super.setImageMatrix(matrix);
            }

            @Override
            public int getWidth() {
                return BottomCropImageView.super.getWidth();
            }

            @Override
            public int getHeight() {
                return BottomCropImageView.super.getHeight();
            }

            @Override
            public int getPaddingLeft() {
                return BottomCropImageView.super.getPaddingLeft();
            }

            @Override
            public int getPaddingRight() {
                return BottomCropImageView.super.getPaddingRight();
            }

            @Override
            public int getPaddingTop() {
                return BottomCropImageView.super.getPaddingTop();
            }

            @Override
            public int getPaddingBottom() {
                return BottomCropImageView.super.getPaddingBottom();
            }

            @Override
            public boolean isInEditMode() {
                return BottomCropImageView.super.isInEditMode();
            }

            @Override
            public void setScaleType(ScaleType scaleType) {
                BottomCropImageView.super.setScaleType(scaleType);
            }
        });
        // 7: 水平居中, 底部对齐
        cropStrategy.setGravity(7);
    }

}
