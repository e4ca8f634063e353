/*
 * Reads the view's styled attributes once, in the three-argument constructor, and turns them into
 * a background. shape() builds one GradientDrawable per state from that state's group of color,
 * border and radius attributes, returning null for a state with none of them, and the constructor
 * stacks the non-null shapes in a StateListDrawable. The disabled shape comes first, then the
 * selected one, then a catch-all of the normal shape or the background the view already had,
 * because a StateListDrawable uses the first item whose states match. With no attributes, or none
 * for any state, the existing background is kept.
 */
package com.torvilia.xretail.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torvilia.xretail.sdk.R;

/**
 * A TextView that draws its own background from its XML attributes: a solid or gradient fill, a
 * border and rounded corners, each given for the normal, the selected and the disabled state.
 * at_bold_type draws the text bold; at_shadow_layer_* give the text a shadow.
 */
public class AdvancedTextView extends TextView {

    public AdvancedTextView(Context context) {
        super(context);
    }

    public AdvancedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvancedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created from code without attributes, the view stays a plain TextView.
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdvancedTextView);
        try {
            if (a.getBoolean(R.styleable.AdvancedTextView_at_bold_type, false)) {
                getPaint().setFakeBoldText(true);
            }
            // The shadow is set only when a color is given; radius and offsets then default to 0.
            if (a.hasValue(R.styleable.AdvancedTextView_at_shadow_layer_color)) {
                setShadowLayer(a.getDimension(R.styleable.AdvancedTextView_at_shadow_layer_radius, 0),
                        a.getDimension(R.styleable.AdvancedTextView_at_shadow_layer_dx, 0),
                        a.getDimension(R.styleable.AdvancedTextView_at_shadow_layer_dy, 0),
                        a.getColor(R.styleable.AdvancedTextView_at_shadow_layer_color, Color.TRANSPARENT));
            }
            // The normal state passes -1 for its solid color, so its fill can only come from the
            // gradient attributes.
            GradientDrawable normal = shape(a, R.styleable.AdvancedTextView_gradient_startColor,
                    R.styleable.AdvancedTextView_gradient_endColor, -1,
                    R.styleable.AdvancedTextView_gradient_direction,
                    R.styleable.AdvancedTextView_border_color, R.styleable.AdvancedTextView_border_width,
                    R.styleable.AdvancedTextView_border_radius,
                    R.styleable.AdvancedTextView_border_radius_top_left, R.styleable.AdvancedTextView_border_radius_top_right,
                    R.styleable.AdvancedTextView_border_radius_bottom_right, R.styleable.AdvancedTextView_border_radius_bottom_left);
            GradientDrawable selected = shape(a, R.styleable.AdvancedTextView_selected_gradient_startColor,
                    R.styleable.AdvancedTextView_selected_gradient_endColor, R.styleable.AdvancedTextView_selected_color,
                    R.styleable.AdvancedTextView_selected_gradient_direction,
                    R.styleable.AdvancedTextView_selected_border_color, R.styleable.AdvancedTextView_selected_border_width,
                    R.styleable.AdvancedTextView_selected_border_radius,
                    R.styleable.AdvancedTextView_selected_border_radius_top_left, R.styleable.AdvancedTextView_selected_border_radius_top_right,
                    R.styleable.AdvancedTextView_selected_border_radius_bottom_right, R.styleable.AdvancedTextView_selected_border_radius_bottom_left);
            GradientDrawable disabled = shape(a, R.styleable.AdvancedTextView_disable_gradient_startColor,
                    R.styleable.AdvancedTextView_disable_gradient_endColor, R.styleable.AdvancedTextView_disable_color,
                    R.styleable.AdvancedTextView_disable_gradient_direction,
                    R.styleable.AdvancedTextView_disable_border_color, R.styleable.AdvancedTextView_disable_border_width,
                    R.styleable.AdvancedTextView_disable_border_radius,
                    R.styleable.AdvancedTextView_disable_border_radius_top_left, R.styleable.AdvancedTextView_disable_border_radius_top_right,
                    R.styleable.AdvancedTextView_disable_border_radius_bottom_right, R.styleable.AdvancedTextView_disable_border_radius_bottom_left);
            if (normal == null && selected == null && disabled == null) {
                return;
            }
            StateListDrawable states = new StateListDrawable();
            if (disabled != null) {
                // The minus sign on the state means this item matches when the view is not
                // enabled.
                states.addState(new int[]{-android.R.attr.state_enabled}, disabled);
            }
            if (selected != null) {
                states.addState(new int[]{android.R.attr.state_selected}, selected);
            }
            // Without normal attributes, the background the superclass already set, for example
            // from android:background, becomes the default item; if there is none either, no item
            // has an empty state set.
            Drawable fallback = normal != null ? normal : getBackground();
            if (fallback != null) {
                states.addState(new int[]{}, fallback);
            }
            setBackground(states);
        } finally {
            // This also runs after the early return above.
            a.recycle();
        }
    }

    /** The shape of one state, or null when that state has no fill, border or radius of its own. */
    private static GradientDrawable shape(TypedArray a, int startColor, int endColor, int solidColor, int direction,
                                          int borderColor, int borderWidth, int radius,
                                          int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // Either gradient color alone is enough to count as a gradient.
        boolean hasGradient = a.hasValue(startColor) || a.hasValue(endColor);
        // A negative index marks a state with no solid color attribute, which is how the normal
        // state is called.
        boolean hasSolid = solidColor >= 0 && a.hasValue(solidColor);
        boolean hasBorder = a.hasValue(borderColor) || a.hasValue(borderWidth);
        boolean hasRadius = a.hasValue(radius) || a.hasValue(topLeft) || a.hasValue(topRight)
                || a.hasValue(bottomRight) || a.hasValue(bottomLeft);
        if (!hasGradient && !hasSolid && !hasBorder && !hasRadius) {
            return null;
        }
        GradientDrawable drawable = new GradientDrawable();
        if (hasGradient) {
            // A missing color takes the other one, so giving only a red endColor yields red to
            // red, a flat fill. A gradient overrides any solid color.
            int start = a.getColor(startColor, a.getColor(endColor, Color.TRANSPARENT));
            int end = a.getColor(endColor, start);
            drawable.setOrientation(orientation(a.getInt(direction, 0)));
            drawable.setColors(new int[]{start, end});
        } else if (hasSolid) {
            drawable.setColor(a.getColor(solidColor, Color.TRANSPARENT));
        }
        if (hasBorder) {
            // A border given by color alone is 1px wide; one given by width alone is transparent.
            drawable.setStroke(a.getDimensionPixelSize(borderWidth, 1), a.getColor(borderColor, Color.TRANSPARENT));
        }
        // Each corner falls back to border_radius, then to 0: radius 8dp with top_left 0dp rounds
        // every corner but the top left. setCornerRadii takes an x and a y radius per corner,
        // clockwise from the top left.
        float all = a.getDimension(radius, 0);
        float tl = a.getDimension(topLeft, all);
        float tr = a.getDimension(topRight, all);
        float br = a.getDimension(bottomRight, all);
        float bl = a.getDimension(bottomLeft, all);
        drawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        return drawable;
    }

    /** 0 left to right, 1 top to bottom, 2 right to left, 3 bottom to top. */
    private static GradientDrawable.Orientation orientation(int direction) {
        // Any value outside 1 to 3, including a missing attribute, gives left to right.
        switch (direction) {
            case 1:
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case 2:
                return GradientDrawable.Orientation.RIGHT_LEFT;
            case 3:
                return GradientDrawable.Orientation.BOTTOM_TOP;
            default:
                return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }
}
