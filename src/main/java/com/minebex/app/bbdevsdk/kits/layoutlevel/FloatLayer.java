package com.minebex.app.bbdevsdk.kits.layoutlevel;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The layer put between a window's decor view and its content while a level tool runs.
 */
public class FloatLayer extends FrameLayout {

    public FloatLayer(Context context) {
        super(context);
    }
}
