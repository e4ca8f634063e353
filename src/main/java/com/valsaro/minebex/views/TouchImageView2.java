package com.valsaro.minebex.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zoomable image of the picked-image check screen; see {@link TouchImageView}.
 */
public class TouchImageView2 extends TouchImageView {
    public TouchImageView2(Context context) {
        super(context);
    }

    public TouchImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
