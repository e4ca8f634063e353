/*
 * Builds a filled rounded-rectangle drawable from a style's colour and corner radius. The style
 * and the utils object each hold a view, but createDrawable reads only the colour and radius.
 */
package com.valsaro.minebex.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** A rounded, filled background for a tip view. */
public final class TipBackgroundUtils {

    /** Fill colour and corner radius (px) of the background. */
    public static final class TipBackgroundStyle {
        public final View view;
        public int backgroundColor;
        public float cornerRadius;

        public TipBackgroundStyle(View view) {
            this.view = view;
        }
    }

    public final View view;
    public final TipBackgroundStyle style;

    public TipBackgroundUtils(View view, TipBackgroundStyle style) {
        this.view = view;
        this.style = style;
    }

    /**
     * The colour and radius are read when this is called, so changing the style afterwards does
     * not change a drawable already made.
     */
    public static Drawable createDrawable(TipBackgroundStyle style) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(style.backgroundColor);
        drawable.setCornerRadius(style.cornerRadius);
        return drawable;
    }
}
