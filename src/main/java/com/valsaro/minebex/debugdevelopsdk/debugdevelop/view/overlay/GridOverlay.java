/*
 * Fills the overlay's own bounds with a red grid in onDraw, vertical lines first and then
 * horizontal, both starting at the top-left edge.
 */
package com.valsaro.minebex.debugdevelopsdk.debugdevelop.view.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Lines every 8dp (stronger every 40dp), to check alignment and spacing.
 */
public final class GridOverlay extends OverlayView {
    private final Paint thin = new Paint();
    private final Paint strong = new Paint();

    public GridOverlay(Context context) {
        super(context);
        thin.setColor(Color.argb(60, 255, 0, 0));
        thin.setStrokeWidth(1);
        strong.setColor(Color.argb(140, 255, 0, 0));
        strong.setStrokeWidth(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Math.max keeps step at least 1, so the loops still end if dp(8) rounds to 0.
        int step = Math.max(1, dp(8));
        int width = getWidth();
        int height = getHeight();
        for (int i = 0, x = 0; x <= width; i++, x += step) {
            canvas.drawLine(x, 0, x, height, i % 5 == 0 ? strong : thin);
        }
        for (int i = 0, y = 0; y <= height; i++, y += step) {
            canvas.drawLine(0, y, width, y, i % 5 == 0 ? strong : thin);
        }
    }
}
