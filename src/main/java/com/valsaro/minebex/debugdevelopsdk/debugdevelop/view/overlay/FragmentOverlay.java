/*
 * Draws fragment outlines onto a canvas that a caller passes in, rather than in its own onDraw.
 * drawOverlay returns early unless the overlay is attached and the current activity is a
 * FragmentActivity. drawFragments then walks the support fragment tree depth-first, moving each
 * fragment view's screen position into root's coordinates before drawing its box and label.
 */
package com.valsaro.minebex.debugdevelopsdk.debugdevelop.view.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valsaro.minebex.AppContext;

import java.util.List;

/**
 * Outlines every visible fragment of the current screen and writes its class name in the corner.
 * While added to the float view it draws into the float view's canvas before each frame.
 */
public final class FragmentOverlay extends OverlayView {
    /**
     * The paints and rect are made once and reused on every draw, so drawing allocates no Paint or
     * Rect per frame.
     */
    private final Paint boxPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect rect = new Rect();

    public FragmentOverlay(Context context) {
        super(context);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(dp(2));
        boxPaint.setColor(Color.BLUE);
        textPaint.setColor(Color.BLUE);
        textPaint.setTextSize(dp(11));
    }

    /** Draws the outlines into canvas (the window's coordinates); nothing while not shown. */
    public void drawOverlay(Canvas canvas, View root) {
        // A null parent means the overlay is not added to any view, which is the "not shown" case.
        if (getParent() == null || canvas == null || root == null) {
            return;
        }
        Activity activity = AppContext.getCurrentActivity();
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        drawFragments(canvas, root, ((FragmentActivity) activity).getSupportFragmentManager().getFragments());
    }

    private void drawFragments(Canvas canvas, View root, List<Fragment> fragments) {
        int[] rootLocation = new int[2];
        root.getLocationOnScreen(rootLocation);
        for (Fragment fragment : fragments) {
            View view = fragment.getView();
            // A skipped fragment's children are skipped too, because the recursion happens only
            // below this check.
            if (view == null || !fragment.isVisible()) {
                continue;
            }
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Example: a fragment view at screen (100, 300) under a root at (0, 80) gets its box
            // at (100, 220) on the canvas.
            int left = location[0] - rootLocation[0];
            int top = location[1] - rootLocation[1];
            rect.set(left, top, left + view.getWidth(), top + view.getHeight());
            canvas.drawRect(rect, boxPaint);
            canvas.drawText(fragment.getClass().getSimpleName(), left + dp(4), top + dp(14), textPaint);
            // Child boxes are drawn after their parent's box, so nested outlines and labels end up
            // on top.
            drawFragments(canvas, root, fragment.getChildFragmentManager().getFragments());
        }
    }
}
