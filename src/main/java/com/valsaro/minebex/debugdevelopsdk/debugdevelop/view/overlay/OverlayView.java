package com.valsaro.minebex.debugdevelopsdk.debugdevelop.view.overlay;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layer the debug float view adds over the screen.
 */
public abstract class OverlayView extends View {

    public OverlayView(Context context) {
        super(context);
    }

    /** The overlay covers the whole float view by default. */
    public FrameLayout.LayoutParams createLayoutParams(FrameLayout.LayoutParams defaults) {
        defaults.width = FrameLayout.LayoutParams.MATCH_PARENT;
        defaults.height = FrameLayout.LayoutParams.MATCH_PARENT;
        return defaults;
    }

    protected int dp(float value) {
        return (int) (getResources().getDisplayMetrics().density * value + 0.5f);
    }
}
