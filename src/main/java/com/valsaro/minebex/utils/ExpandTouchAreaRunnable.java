package com.valsaro.minebex.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Run (posted to the parent) once the view is laid out: enlarges the view's touch area by the
 * given pixels on each side through a TouchDelegate on its parent.
 */
public final class ExpandTouchAreaRunnable implements Runnable {

    private final View view;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public ExpandTouchAreaRunnable(View view, int left, int top, int right, int bottom) {
        this.view = view;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void run() {
        if (!(view.getParent() instanceof View)) {
            return;
        }
        Rect bounds = new Rect();
        view.getHitRect(bounds);
        bounds.left -= left;
        bounds.top -= top;
        bounds.right += right;
        bounds.bottom += bottom;
        ((View) view.getParent()).setTouchDelegate(new TouchDelegate(bounds, view));
    }
}
