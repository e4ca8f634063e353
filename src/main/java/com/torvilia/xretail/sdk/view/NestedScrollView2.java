/*
 * A NestedScrollView that acts as a nested-scrolling parent for vertical scrolls and passes on
 * whatever it does not use to its own nested-scrolling parent. Before a child scrolls, the whole
 * delta is offered to the outer parent. After the child scrolls, this view takes the leftover
 * itself with scrollBy and sends the rest upward. Start and stop are mirrored upward, and the
 * untyped overloads forward to the typed ones with TYPE_TOUCH.
 */
package com.torvilia.xretail.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

/**
 * 作为 NestedScrollingParent2 的 NestedScrollView，
 * 自身消费后剩余的嵌套滑动继续分发给上层父 view
 */
public class NestedScrollView2 extends NestedScrollView implements NestedScrollingParent2 {

    /**
     * Holds the axes of the accepted nested scroll, which getNestedScrollAxes reports.
     */
    private final NestedScrollingParentHelper mParentHelper = new NestedScrollingParentHelper(this);

    public NestedScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        return onStartNestedScroll(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Only the vertical bit is tested, so a scroll with both axes set is still accepted;
        // horizontal distance is never consumed by this view.
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        onNestedScrollAccepted(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        mParentHelper.onNestedScrollAccepted(child, target, axes, type);
        // Dispatch up our nested parent
        startNestedScroll(SCROLL_AXIS_VERTICAL, type);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        onNestedPreScroll(target, dx, dy, consumed, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy,
                                  @Nullable int[] consumed, int type) {

        // 惯性滚动到达边界且自身与子 view 都不能再滚动时，停止子 view 的惯性滚动
        if (type == ViewCompat.TYPE_NON_TOUCH
                && (dy > 0 && !canScrollVertically(1) && !target.canScrollVertically(1)
                || dy < 0 && !canScrollVertically(-1) && !target.canScrollVertically(-1))
                && target instanceof NestedScrollingChild2) {
            ((NestedScrollingChild2) target).stopNestedScroll(type);
            // The consumed array is left untouched, so the child keeps the whole delta as unused.
            // This branch needs the target to be a NestedScrollingChild2; any other target has its
            // delta passed to the outer parent as usual.
            return;
        }
        // Now let our nested parent consume the leftovers
        final int[] parentConsumed = null;
        // This view consumes nothing before the child does. The outer parent may fill consumed,
        // and the child then scrolls only by what is left.
        dispatchNestedPreScroll(dx, dy, consumed, parentConsumed, type);
    }

    @Override
    public int getNestedScrollAxes() {
        return mParentHelper.getNestedScrollAxes();
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type) {
        int oldScrollY = getScrollY();
        scrollBy(0, dyUnconsumed);
        // The consumed part is measured from the change in scroll position, because scrollBy stops
        // at the ends. For example, dyUnconsumed 30 with 10 px of room left gives myConsumed 10
        // and myUnconsumed 20, and the 20 is sent upward.
        int myConsumed = getScrollY() - oldScrollY;
        int myUnconsumed = dyUnconsumed - myConsumed;
        final int[] parentConsumed = null;
        // Horizontal leftovers are not passed on, because 0 is sent for both x values.
        dispatchNestedScroll(0, myConsumed, 0, myUnconsumed, parentConsumed, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull View child) {
        onStopNestedScroll(child, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onStopNestedScroll(@NonNull View child, int type) {
        // Stop is passed upward for the same type, which ends the upward scroll started in
        // onNestedScrollAccepted.
        mParentHelper.onStopNestedScroll(child, type);
        // Dispatch up our nested parent
        stopNestedScroll(type);
    }
}
