/*
 * A colour picker overlay. Each touch records the finger's position and reads that pixel from a
 * fresh drawing of the window, then redraws crosshair lines through the point and a box with a
 * swatch and the colour as eight hex digits. The debug layer is hidden during that drawing, so the
 * colour read is the app's own.
 */
package com.valsaro.minebex.debugdevelopsdk.debugdevelop.view.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.valsaro.minebex.debugdevelopsdk.debugdevelop.util.BitmapUtils;

/**
 * Colour picker: touch the screen and the colour of the pixel under the finger is shown there
 * as #AARRGGBB.
 */
public final class ColorOverlay extends OverlayView {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint();
    /**
     * Stays at -1 until the first touch; onDraw draws nothing while touchX is negative.
     */
    private float touchX = -1;
    private float touchY = -1;
    private int pickedColor;

    public ColorOverlay(Context context) {
        super(context);
        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(dp(1));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(dp(14));
        boxPaint.setColor(Color.argb(200, 0, 0, 0));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        pickedColor = readColor((int) event.getRawX(), (int) event.getRawY());
        invalidate();
        // Returning true keeps move events coming, so the colour follows the finger as it slides.
        return true;
    }

    /** Draws the window without the debug layers and reads one pixel of it. */
    private int readColor(int rawX, int rawY) {
        View root = getRootView();
        Bitmap bitmap = BitmapUtils.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            return Color.TRANSPARENT;
        }
        // The parent is hidden during the draw so the overlay's own lines and box are not read;
        // its previous visibility is restored afterwards.
        View floatView = (View) getParent();
        int visibility = floatView.getVisibility();
        floatView.setVisibility(INVISIBLE);
        root.draw(new Canvas(bitmap));
        floatView.setVisibility(visibility);
        int[] location = new int[2];
        root.getLocationOnScreen(location);
        // Screen coordinates become root coordinates and are clamped into the bitmap, e.g. a root
        // at y=72 touched at raw y=50 reads row 0.
        int x = Math.min(Math.max(rawX - location[0], 0), bitmap.getWidth() - 1);
        int y = Math.min(Math.max(rawY - location[1], 0), bitmap.getHeight() - 1);
        int color = bitmap.getPixel(x, y);
        bitmap.recycle();
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touchX < 0) {
            return;
        }
        canvas.drawLine(touchX, 0, touchX, getHeight(), linePaint);
        canvas.drawLine(0, touchY, getWidth(), touchY, linePaint);
        // e.g. opaque white prints as #FFFFFFFF.
        String text = String.format("#%08X", pickedColor);
        float textWidth = textPaint.measureText(text);
        // The box is textWidth plus 32 dp wide, so the min keeps its right edge on screen, and the
        // max keeps its top from going above 0.
        float left = Math.min(touchX + dp(8), getWidth() - textWidth - dp(32));
        float top = Math.max(touchY - dp(40), 0);
        canvas.drawRect(left, top, left + textWidth + dp(8) + dp(24), top + dp(28), boxPaint);
        Paint swatch = new Paint();
        swatch.setColor(pickedColor);
        canvas.drawRect(left + dp(4), top + dp(4), left + dp(24), top + dp(24), swatch);
        canvas.drawText(text, left + dp(28), top + dp(19), textPaint);
    }
}
