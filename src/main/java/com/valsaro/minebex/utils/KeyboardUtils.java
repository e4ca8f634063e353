/*
 * Hides the soft keyboard for an activity and, as an instance, measures the keyboard height on
 * every global layout by comparing the window's visible frame with the root view's height. start
 * (or attach) registers this object on the decor view's tree observer; stop (or detach) removes it
 * and clears rootView, after which start can register it again. Both listeners are public fields
 * that are read at each change, so they can be set before or after start. lastHeight starts at -1,
 * so the first layout always reports, even a height of 0.
 */
package com.valsaro.minebex.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard, and (as an instance bound to an activity) watches its height: between
 * start/attach and stop/detach, each change of the keyboard height is passed to heightListener and
 * keyboardListener (0 when it closes).
 */
public final class KeyboardUtils implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnHeightChangedListener {
        void onHeightChanged(int keyboardHeight);
    }

    public interface KeyboardListener {
        void onKeyboardChanged(int keyboardHeight);
    }

    public OnHeightChangedListener heightListener;
    public KeyboardListener keyboardListener;

    private final Activity activity;
    private View rootView;
    private int lastHeight = -1;

    public KeyboardUtils(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        // A second start while registered returns here, so the listener is never added twice.
        if (rootView != null || activity == null) {
            return;
        }
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void stop() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // Clearing rootView makes onGlobalLayout ignore a late callback and lets start
            // register again.
            rootView = null;
        }
    }

    public void attach() {
        start();
    }

    public void detach() {
        stop();
    }

    @Override
    public void onGlobalLayout() {
        if (rootView == null) {
            return;
        }
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        // The part of the window below the visible frame counts as the keyboard, e.g. a 2000 px
        // root with visible bottom 1200 gives 800.
        int height = rootView.getRootView().getHeight() - visible.bottom;
        if (height < 0) {
            height = 0;
        }
        // lastHeight is kept across stop and start, so an unchanged height is not reported again
        // after a restart.
        if (height != lastHeight) {
            lastHeight = height;
            if (heightListener != null) {
                heightListener.onHeightChanged(height);
            }
            if (keyboardListener != null) {
                keyboardListener.onKeyboardChanged(height);
            }
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // With no focused view, the decor view's window token still identifies the window whose
        // keyboard is hidden.
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hide(Activity activity) {
        hideKeyboard(activity);
    }
}
