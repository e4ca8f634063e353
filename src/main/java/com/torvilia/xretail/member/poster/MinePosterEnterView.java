/*
 * Image view the user can drag up and down inside its parent, while a tap without dragging counts
 * as a click. Each move is applied by laying the view out directly. On release, the final position
 * is also written into its margin layout params.
 */
package com.torvilia.xretail.member.poster;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.valsaro.minebex.utils.DensityUtils;

/**
 * 可拖动的入口浮层View
 */
public class MinePosterEnterView extends AppCompatImageView {
    private int touchSlop;
    private boolean dragging;
    private float lastRawX, lastRawY;
    private int viewTop, viewBottom;
    private Rect hitRect = new Rect();

    public MinePosterEnterView(Context context) {
        this(context, null);
    }

    public MinePosterEnterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MinePosterEnterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Twice the system touch slop: at a scaled slop of 8 px, the finger must move more than 16
        // px from the press point before dragging begins.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop() << 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts as a possible tap; the press point is stored in lastRawX
                // and lastRawY at the end of the method.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getRawX() - lastRawX;
                float deltaY = event.getRawY() - lastRawY;
                // Compares the squared move distance with the squared touchSlop. Once crossed,
                // dragging stays true until the next ACTION_DOWN.
                if ((Math.pow(deltaX, 2) + Math.pow(deltaY, 2)) > Math.pow(touchSlop, 2)) {
                    dragging = true;
                }
                // 未开始拖动时保留按下位置，位移从按下点累计
                if (!dragging) return true;

                // Only the vertical delta moves the view; left and right stay fixed, and the
                // horizontal delta only counts toward the drag threshold.
                viewTop = (int) (getTop() + deltaY);
                viewBottom = (int) (getBottom() + deltaY);

                // Clamped so the top stays at least 30dp below the parent's top and the bottom
                // stays inside the parent. For example, with a 1000 px parent and a 100 px view, a
                // bottom of 1040 becomes 1000 and the top becomes 900.
                if (viewTop < DensityUtils.dp2px(30)) {
                    viewTop = DensityUtils.dp2px(30);
                    viewBottom = viewTop + getHeight();
                }
                if (viewBottom > ((View) getParent()).getHeight()) {
                    viewBottom = ((View) getParent()).getHeight();
                    viewTop = viewBottom - getHeight();
                }

                layout(getLeft(), viewTop, getRight(), viewBottom);
                break;
            case MotionEvent.ACTION_UP:
                // A release that never crossed the slop is treated as a click.
                if (!dragging) {
                    performClick();
                    return true;
                }
                layout(getLeft(), viewTop, getRight(), viewBottom);

                getHitRect(hitRect);
                ViewGroup.LayoutParams params = getLayoutParams();
                if (params instanceof ViewGroup.MarginLayoutParams) {

                    // Gap between the view's bottom and the parent's bottom, floored at 0. For
                    // example, a 1000 px parent, a top of 700 px and a height of 100 px give 200
                    // px.
                    int bottomMargin = ((View) getParent()).getHeight() - (hitRect.top + getHeight());
                    if (bottomMargin > 0) {
                        ((ViewGroup.MarginLayoutParams) params).bottomMargin = bottomMargin;
                    } else {
                        ((ViewGroup.MarginLayoutParams) params).bottomMargin = 0;
                    }
                    ((ViewGroup.MarginLayoutParams) params).leftMargin = hitRect.left;
                }
                break;
            // Other actions, such as cancel, are consumed without updating the last touch point.
            default:
                return true;
        }
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
        return true;
    }
}
