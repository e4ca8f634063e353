/*
 * A span that draws its text on a rounded, colored background with a horizontal padding on each
 * side. getSize measures the text and stores the total width, which draw then reuses for the
 * background rectangle.
 */
package com.valsaro.minebex.address.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class RoundBackgroundSpan extends ReplacementSpan {
    private int backgroundColor;
    private int textColor;
    private int padding;
    /**
     * Set by getSize and read by draw, so getSize has to run before draw for the same text.
     */
    private int width;

	public RoundBackgroundSpan(final int bgColor, final int textColor, final int padding) {
		this.backgroundColor = bgColor;
		this.textColor = textColor;
		this.padding = padding;
	}

    @Override
    public final int getSize(@NonNull final Paint paint, final CharSequence text, final int start, final int end, @Nullable final Paint.FontMetricsInt fm) {
        // Text measuring 40 pixels with padding 8 gives 40 + 16 = 56. The font metrics are left
        // untouched, so line height does not change.
        width = (int) paint.measureText(text, start, end) + padding * 2;
        return width;
    }

    @Override
    public final void draw(@NonNull final Canvas canvas, final CharSequence text, final int start, final int end, final float x, final int top, final int y, final int bottom, @NonNull final Paint paint) {
        paint.setAntiAlias(true);
        paint.setColor(backgroundColor);

        // The rectangle spans from ascent to descent around the baseline y, and its corner radius
        // equals the padding.
        RectF rectF = new RectF(x, y + paint.ascent(), x + width, y + paint.descent());
        // draw rect first
        canvas.drawRoundRect(rectF, padding, padding, paint);

        // draw text
        paint.setColor(textColor);
        // Text starts one padding to the right of x, so with padding 8 it sits 8 pixels inside the
        // background.
        canvas.drawText(text, start, end, x + padding, y, paint);
    }
}
