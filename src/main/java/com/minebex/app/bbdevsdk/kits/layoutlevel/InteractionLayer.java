/*
 * A FrameLayout that wraps window content and can switch into an inspection mode. While that mode
 * is on, it draws a stroke rectangle around every visible view in its subtree, coloured by nesting
 * depth, and it takes every touch for itself so the page below cannot be used.
 * setLayerInteractionEnabled flips the mode and redraws.
 */
package com.minebex.app.bbdevsdk.kits.layoutlevel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps a window's content to show its layout levels: while enabled, every view is outlined in
 * the colour of its depth in the hierarchy, and touches go to the layer (the page cannot be used).
 */
public class InteractionLayer extends FrameLayout {
    private static final int[] DEPTH_COLORS = {Color.RED, Color.rgb(255, 140, 0), Color.rgb(200, 180, 0),
            Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};
    private final Paint paint = new Paint();
    private boolean interactionEnabled;

    public InteractionLayer(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is one density unit wide but never thinner than 1 px.
        paint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        setWillNotDraw(false);
    }

    public void setLayerInteractionEnabled(boolean enabled) {
        interactionEnabled = enabled;
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting while enabled sends each touch to this layer's onTouchEvent, which consumes
        // it.
        return interactionEnabled || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return interactionEnabled || super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Outlines are drawn after the children, so they sit on top of the content.
        super.dispatchDraw(canvas);
        if (interactionEnabled) {
            for (int i = 0; i < getChildCount(); i++) {
                outline(canvas, getChildAt(i), 0, 0, 0);
            }
        }
    }

    /**
     * left and top give the parent's content origin in this layer's coordinates. Invisible or gone
     * views, along with their whole subtree, are skipped.
     */
    private void outline(Canvas canvas, View view, int left, int top, int depth) {
        if (view.getVisibility() != VISIBLE) {
            return;
        }
        int x = left + view.getLeft();
        int y = top + view.getTop();
        // Colours cycle every seven levels. Depth 0 is red and depth 8 gives 8 % 7 = 1, orange.
        paint.setColor(DEPTH_COLORS[depth % DEPTH_COLORS.length]);
        canvas.drawRect(x, y, x + view.getWidth(), y + view.getHeight(), paint);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // A child's origin is the parent's position minus its scroll, so content inside a
                // scrolled container is outlined where it actually appears.
                outline(canvas, group.getChildAt(i), x - view.getScrollX(), y - view.getScrollY(), depth + 1);
            }
        }
    }
}
