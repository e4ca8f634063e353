package com.valsaro.minebex.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zoomable image of the avatar crop screen; see {@link TouchImageView}.
 */
public class ZoomImageView extends TouchImageView {
    public ZoomImageView(Context context) {
        super(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
