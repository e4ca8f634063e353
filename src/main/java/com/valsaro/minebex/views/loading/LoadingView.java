/*
 * Builds its only child in code: an indeterminate ProgressBar centred in the frame, styled from
 * shared LoadingBarConfig values read once at construction, so later config changes affect only
 * views made afterwards.
 */
package com.valsaro.minebex.views.loading;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.valsaro.minebex.views.loading.bar.LoadingBarConfig;

/**
 * A centred spinner covering its area while something loads; shown and hidden by visibility.
 * Its colour, size and offset come from {@link LoadingBarConfig}.
 */
public class LoadingView extends FrameLayout {
    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ProgressBar bar = new ProgressBar(context);
        // A size of 0 or less keeps the bar's own size; a positive size sets both width and
        // height.
        int size = LoadingBarConfig.INSTANCE.size > 0 ? LoadingBarConfig.INSTANCE.size : LayoutParams.WRAP_CONTENT;
        // Colour 0 leaves the theme's tint in place.
        if (LoadingBarConfig.INSTANCE.color != 0) {
            bar.setIndeterminateTintList(ColorStateList.valueOf(LoadingBarConfig.INSTANCE.color));
        }
        bar.setTranslationY(LoadingBarConfig.INSTANCE.offset);
        addView(bar, new LayoutParams(size, size, Gravity.CENTER));
        // Clickable, so touches on the covered area are consumed here rather than passed to the
        // views beneath.
        setClickable(true);
    }
}
