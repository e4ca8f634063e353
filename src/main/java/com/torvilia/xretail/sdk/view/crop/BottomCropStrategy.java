/*
 * Computes an image matrix that scales the drawable to cover the host's padded area and then
 * shifts the overflow according to an integer gravity code. The strategy does nothing until
 * setGravity receives a value other than -1. That call also forces MATRIX scale type. A later
 * non-MATRIX scale type resets gravity to -1. Each applyCrop call takes a matrix from the
 * MatrixProviderSelector, overwrites it and hands it back to the host.
 */
package com.torvilia.xretail.sdk.view.crop;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.torvilia.xretail.sdk.view.crop.error.IllegalTransformationType;

/**
 * 按 gravity 对齐的铺满裁剪
 */
public final class BottomCropStrategy implements CropStrategy {
    private final MatrixProviderSelector matrixProvider;
    private final CropStrategy.CropHost host;
    /**
     * -1 means cropping is off; applyCrop only acts on other values.
     */
    private int gravity = -1;

    public BottomCropStrategy(CropStrategy.CropHost view) {
        this.host = view;
        this.matrixProvider = new MatrixProviderSelector(view);
    }

    @Override
    public final void setGravity(int gravity) {
        // Repeating the current gravity neither changes state nor touches the scale type.
        if (gravity == this.gravity) {
            return;
        }
        this.gravity = gravity;

        if (this.gravity != -1) {
            host.setScaleType(ImageView.ScaleType.MATRIX);
        }
    }

    @Override
    public final void onScaleTypeChanged(ImageView.ScaleType scaleType) {
        // Any scale type other than MATRIX disables cropping. Calling setGravity again restores
        // it.
        if (scaleType != ImageView.ScaleType.MATRIX) {
            this.gravity = -1;
        }
    }

    @Override
    public final void applyCrop() {
        // In edit mode, with no drawable, or while disabled, the host's matrix is left unchanged.
        if (!host.isInEditMode() && host.getDrawable() != null && this.gravity != -1) {
            MatrixProviderSelector selector = this.matrixProvider;
            int gravity = this.gravity;
            int availableWidth = selector.host.getWidth() - selector.host.getPaddingLeft() - selector.host.getPaddingRight();
            int availableHeight = selector.host.getHeight() - selector.host.getPaddingTop() - selector.host.getPaddingBottom();
            // A view with no room inside its padding yet, such as before layout, is skipped.
            if (gravity != -1 && availableHeight > 0 && availableWidth > 0) {
                Matrix matrix = selector.provider.getMatrix(gravity);
                Drawable drawable = selector.host.getDrawable();

                int contentWidth = drawable.getIntrinsicWidth();
                int contentHeight = drawable.getIntrinsicHeight();
                // Example: 1000x500 space and a 400x400 image give scaleX 2.5 and scaleY 1.25.
                // Scale 2.5 makes the image 1000x1000, so it overflows vertically by 500.
                float scaleY = (float) availableHeight / (float) contentHeight;
                float scaleX = (float) availableWidth / (float) contentWidth;

                //取较大的缩放比铺满, scaleX > scaleY 时按宽度缩放, 垂直方向被裁剪
                boolean isVerScale = scaleX > scaleY;
                // When the two ratios are equal, the horizontal branch is used, and its overflow
                // is zero.
                float scale = isVerScale ? scaleX : scaleY;
                // setScale replaces whatever the provided matrix held. postTranslate then shifts
                // in view pixels after scaling.
                matrix.setScale(scale, scale);

                float tx;
                // Horizontal overflow codes: 0–2 keep the left edge, 3–5 align the right edge, 6–7
                // center.
                if (!isVerScale) {
                    switch (gravity) {
                        case -1:
                        case 0:
                        case 1:
                        case 2:
                            tx = 0.0F;
                            break;
                        case 3:
                        case 4:
                        case 5:
                            // Example: 400x800 space and a 400x400 image give scale 2. The width
                            // is 800, so codes 3–5 shift by -400 and codes 6–7 shift by -200.
                            tx = availableWidth - contentWidth * scale;
                            break;
                        case 6:
                        case 7:
                            tx = (availableWidth - contentWidth * scale) / 2.0F;
                            break;
                        default:
                            throw new IllegalTransformationType("Transformation not supported. Check if the transformation you want to do should be handled by the method getYTranslation()");
                    }
                } else {
                    tx = 0.0F;
                }

                float ty = 0.0F;
                // Vertical overflow codes: 0, 3 and 6 keep the top, 1 and 4 center, and 2, 5 and 7
                // align the bottom. In the 1000x500 example, code 7 gives ty = 500 - 1000 = -500.
                if (isVerScale) {
                    switch (gravity) {
                        case -1:
                        case 0:
                        case 3:
                        case 6:
                            break;
                        case 1:
                        case 4:
                            ty = (availableHeight - contentHeight * scale) / 2.0F;
                            break;
                        case 2:
                        case 5:
                        case 7:
                            ty = availableHeight - contentHeight * scale;
                            break;
                        default:
                            throw new IllegalTransformationType("Transformation not supported. Check if the transformation you want to do should be handled by the method getXTranslation()");
                    }
                }
                matrix.postTranslate(tx, ty);

                selector.host.setImageMatrix(matrix);
            }
        }
    }
}
