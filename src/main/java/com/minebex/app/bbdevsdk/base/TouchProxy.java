/*
 * Converts raw touch positions into step-by-step deltas. Down records the starting point. Each
 * move reports the distance from the previous event and then becomes the new reference, so the
 * page can add dx and dy straight to its window position. Up and cancel both end the drag the same
 * way.
 */
package com.minebex.app.bbdevsdk.base;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns touches on a float page into down, move-by and up calls, so the page can be dragged.
 */
public class TouchProxy {

    public interface TouchListener {
        void onDown();

        void onUp();

        void onMove(int dx, int dy);
    }

    private final TouchListener listener;
    private int lastX;
    private int lastY;

    public TouchProxy(TouchListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(View v, MotionEvent event) {
        // Raw screen coordinates keep the deltas right while the window itself moves under the
        // finger.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                listener.onDown();
                return true;
            case MotionEvent.ACTION_MOVE:
                // For example, if the last x was 100 and the current x is 112, dx is 12 and 112
                // becomes the new reference.
                listener.onMove(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onUp();
                return true;
            default:
                // Other actions are left unconsumed.
                return false;
        }
    }
}
