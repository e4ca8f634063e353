/*
 * Edit text that scrolls its own text inside a scrolling parent. The parent is kept from
 * intercepting touches until the text reaches its top or bottom, or until a drag passes 20 pixels
 * without the text scrolling. Per-gesture state is reset on ACTION_DOWN in dispatchTouchEvent, set
 * by onScrollChanged and read by onTouchEvent, while onMeasure recomputes the bottom scroll limit.
 */
package com.torvilia.xretail.brand.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class ScrollEditText extends AppCompatEditText {

    /**
     * Scroll offset at the bottom edge: a layout 500 high with 20 of vertical padding in a view
     * measured 300 gives 220.
     */
    private int maxScrollY;

    public ScrollEditText(Context context) {
        this(context, null);
    }

    public ScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs );
    }

    private boolean atScrollEdge = false;

    private boolean hasScrolled = false;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        maxScrollY = getLayout().getHeight() + getTotalPaddingTop() + getTotalPaddingBottom()
                - getMeasuredHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reset before super dispatches, so state from an earlier gesture never reaches
        // onTouchEvent.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            atScrollEdge = false;
            hasScrolled = false;
            touchStartY = 0;
        }
        return super.dispatchTouchEvent(event);
    }

    private float touchStartY = 0F;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        if (!atScrollEdge) { // 尚未滚动到顶部或底部时，
            // 禁止父控件拦截触摸事件，由本控件处理滚动
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Zero means no start position yet, so the first move of the gesture records it.
            if (touchStartY == 0) {
                touchStartY = event.getRawY();
            }
            if (Math.abs(touchStartY - event.getRawY()) > 20 && !hasScrolled) {
                // 滑动距离超过20而本控件没有发生滚动，
                // 则允许父控件重新拦截触摸事件。
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return result;
    }

    @Override
    protected void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
        hasScrolled = true;
        // Exact equality decides the edge; with text shorter than the view the limit is negative,
        // so only the top can match.
        if (vert == maxScrollY || vert == 0) { // 已经滚动到顶部或底部
            getParent().requestDisallowInterceptTouchEvent(false); // 允许父控件拦截触摸事件
            atScrollEdge = true; // 在 dispatchTouchEvent 方法中被ACTION_DOWN事件重置。
        }
    }
}
