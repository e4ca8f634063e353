/*
 * Extends DrawerLayout so that while the drawer on a chosen edge is open, a drag past the touch
 * slop is taken from the children only when it is mostly horizontal, and a mostly vertical one is
 * left to them. Both touch callbacks wrap the parent's handling so any exception is printed and
 * the event reported as not handled.
 */
package com.torvilia.xretail.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.drawerlayout.widget.DrawerLayout;

public class InterceptDrawerLayout extends DrawerLayout {
    private float downX;
    private float downY;
    /**
     * Edge checked by isDrawerOpen; defaults to the end edge and can be changed with
     * setDrawerOpenGravity.
     */
    private int drawerGravity = Gravity.END;
    /**
     * Field initialisers run after the DrawerLayout constructor, so getContext() is already set
     * here.
     */
    private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    public InterceptDrawerLayout(Context context) {
        this(context, null);
    }

    public InterceptDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterceptDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawerOpenGravity(int gravity) {
        this.drawerGravity = gravity;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            float x = ev.getX();
            float y = ev.getY();
            switch (ev.getAction()) {
                // The start point is recorded so later moves can be measured from it.
                case MotionEvent.ACTION_DOWN:
                    this.downX = x;
                    this.downY = y;
                    break;
                // With the drawer closed, or while still inside the slop, the decision is left
                // to DrawerLayout.
                case MotionEvent.ACTION_MOVE:
                    if (isDrawerOpen(this.drawerGravity)) {
                        int deltaX = (int) Math.abs(x - this.downX);
                        int deltaY = (int) Math.abs(y - this.downY);
                        // Past the touch slop, intercept only drags that are mostly horizontal
                        if ((deltaX * deltaX) + (deltaY * deltaY) > this.touchSlop * this.touchSlop) {
                            // deltaY << 2 is four times deltaY: a move of 40 px across and 8 down
                            // gives 40 > 32 and is intercepted, while 20 across and 8 down returns
                            // false.
                            return deltaX > deltaY << 2;
                        }
                        break;
                    }
                    break;
            }
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
