/*
 * Passes the width spec as both specs to the rounded image's measuring, so the height follows the
 * width; a 300px-wide view is also 300px tall, and the corners stay clipped by the parent class.
 */
package com.valsaro.minebex.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A rounded-corner image as tall as it is wide.
 */
public class SquareRoundedImageView extends SelectableRoundedImageView {
    public SquareRoundedImageView(Context context) {
        super(context);
    }

    public SquareRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
