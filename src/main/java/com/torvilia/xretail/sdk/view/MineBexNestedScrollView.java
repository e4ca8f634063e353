/*
 * Outer scroll container that takes vertical nested-scroll distance ahead of its inner scrolling
 * child. It does so when that child is at its top or when the outer view can still scroll down. It
 * also records the last nested-scroll target, so that fling and the pull-to-refresh wrapper can
 * check it.
 */
package com.torvilia.xretail.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MineBexNestedScrollView extends NestedScrollView2 {
    /**
     * Package-visible because MineBexPullToRefreshNestedScrollView reads it to decide when a pull
     * may start.
     */
    View lastNestedScrollChild;
    private OnNestedPreScrollListener preScrollListener;

    public void setOnNestedPreScrollListener(OnNestedPreScrollListener listener) {
        this.preScrollListener = listener;
    }

    public MineBexNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        super.onNestedScrollAccepted(child, target, axes, type);
        this.lastNestedScrollChild = target;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // For a negative dy with the inner child unable to scroll further up, or a positive dy
        // while this view can still scroll down, this view scrolls the part not yet consumed. It
        // then marks all of dy as consumed before the superclass runs.
        if ((dy < 0 && !target.canScrollVertically(-1)) || (dy > 0 && canScrollVertically(1))) {
            // 内层无法继续下拉或外层仍可上滑时，由最外层消耗滚动
            scrollBy(0, dy - consumed[1]);
            consumed[1] = dy;
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }

    /**
     * 内层为RecyclerView时，将fling交给它处理
     */
    @Override
    public void fling(int velocityY) {
        // A null target, or any target that is not a RecyclerView, falls back to the superclass
        // fling.
        if (lastNestedScrollChild instanceof RecyclerView) {
            ((RecyclerView) lastNestedScrollChild).fling(lastNestedScrollChild.getScrollX(), velocityY);
        } else {
            super.fling(velocityY);
        }
    }

    public interface OnNestedPreScrollListener {
    }
}
