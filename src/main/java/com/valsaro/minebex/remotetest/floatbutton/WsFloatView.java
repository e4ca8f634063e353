/*
 * Floating button that shows the remote-test connection state from RemoteStatusReporter.status in
 * its background and can be dragged. A press that never moves past the slop is delivered as a
 * click on release. Once movement passes the slop, the view moves by adding raw pointer deltas to
 * its margins. On release or cancel the margins are clamped so the view stays inside its parent
 * and at least 30 dp from the top.
 */
package com.valsaro.minebex.remotetest.floatbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valsaro.minebex.beibeiapp.R;
import com.valsaro.minebex.remotetest.status.RemoteStatusReporter;

public class WsFloatView extends ImageView {
    private int touchSlop;
    /**
     * A null value means the gesture has not passed the slop yet, and true means dragging. The
     * null check comes first, so the unboxing in else if never sees null.
     */
    private Boolean dragging;
    private float lastRawX;
    private float lastRawY;

    public WsFloatView(Context context) {
        super(context);
        initTouchSlop();
    }

    public WsFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    private void initTouchSlop() {
        // The shift doubles the platform slop, so 8 px becomes 16.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop() << 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        switch(evt.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Resetting to null at each press starts a new gesture undecided, so a new release
                // can count as a click.
                dragging = null;
                lastRawX = evt.getRawX();
                lastRawY = evt.getRawY();
                updateBackground(RemoteStatusReporter.status);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A release before dragging started is delivered as a click; a cancel is not.
                if(dragging==null && evt.getAction() == MotionEvent.ACTION_UP) {performClick();}
                clampToParent();
                updateBackground(RemoteStatusReporter.status);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                float x = evt.getRawX();
                float y = evt.getRawY();
                if(dragging==null) {
                    // dragging starts once the move exceeds the touch slop
                    double distance = Math.pow(x - lastRawX, 2) + Math.pow(y - lastRawY, 2);
                    // The sum of squared deltas is compared with the squared slop. Moving 3 px on
                    // both axes gives 18, which is below 256, so dragging does not start.
                    if(distance > touchSlop * touchSlop) {
                        dragging = true;
                        lastRawX = x;
                        lastRawY = y;
                        // On the move that crosses the slop, break skips both moving the view and
                        // the background update below. The next move starts measuring from this
                        // point.
                        break;
                    }
                } else if(dragging) {
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                        // The compound assignment casts the float sum back to int, truncating
                        // toward zero: a margin of 100 plus 2.7 becomes 102.
                        params.leftMargin += x - lastRawX;
                        params.topMargin += y - lastRawY;
                        requestLayout();
                        lastRawX = x;
                        lastRawY = y;
                    } else {
                        updateBackground(RemoteStatusReporter.status);
                        // Without margin params the view cannot be moved, so the event goes to
                        // ImageView's own handling.
                        return super.onTouchEvent(evt);
                    }
                }
                updateBackground(RemoteStatusReporter.status);
                break;
        }
        return true;
    }

    /**
     * The lower bounds are applied first, and then the right and bottom edges. If the parent is
     * narrower than the view, the right clamp wins: a parent 100 px wide and a view 120 px wide
     * give leftMargin -20.
     */
    private void clampToParent() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;

            if (params.leftMargin < 0) {
                params.leftMargin = 0;
            }
            if (params.topMargin < dpToPx(30)) {
                params.topMargin = dpToPx(30);
            }

            int left = params.leftMargin;
            if (left + this.getWidth() > ((View) this.getParent()).getWidth()) {
                params.leftMargin = ((View) this.getParent()).getWidth() - this.getWidth();
            }
            int top = params.topMargin;
            if (top + this.getHeight() > ((View) this.getParent()).getHeight()) {
                params.topMargin = ((View) this.getParent()).getHeight() - this.getHeight();
            }

            requestLayout();
        }
    }

    private int dpToPx(int dp) {
        // Adding 0.5 rounds to the nearest pixel: a density of 2.75 times 30 dp gives 82.5, plus
        // 0.5 is 83.
        return (int)(getContext().getResources().getDisplayMetrics().density * dp + 0.5);
    }

    /**
     * Any status other than CONNECTED or CONNECTING shows the disconnected background.
     */
    public void updateBackground(int status) {
        if(status==ConnectState.CONNECTED) {
            setBackgroundResource(R.drawable.remotetest_connected_bg);
        } else if(status==ConnectState.CONNECTING) {
            setBackgroundResource(R.drawable.remotetest_connecting_bg);
        } else {
            setBackgroundResource(R.drawable.remotetest_disconnected_bg);
        }
    }
}
