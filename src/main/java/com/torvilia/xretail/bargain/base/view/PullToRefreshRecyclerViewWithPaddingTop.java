/*
 * Extends the pull-to-refresh RecyclerView so a pull from the start is allowed only when the list
 * has no adapter or no items, or when adapter position 0 is shown and its top, minus the
 * RecyclerView's top padding, is not above the RecyclerView's own top.
 */
package com.torvilia.xretail.bargain.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

/**
 * 判断能否下拉刷新时考虑RecyclerView的paddingTop
 */
public class PullToRefreshRecyclerViewWithPaddingTop extends PullToRefreshRecyclerView {

    public PullToRefreshRecyclerViewWithPaddingTop(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerViewWithPaddingTop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRecyclerViewWithPaddingTop(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    @Override
    public boolean isReadyForPullStart() {
        RecyclerView recyclerView = getRefreshableView();
        boolean ready = true;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // With no adapter or an empty adapter, a pull is always allowed.
        if (adapter == null || adapter.getItemCount() == 0) {
            ready = true;
        } else {
            // Child 0 is the first attached view, not necessarily adapter position 0, which is why
            // its position is checked below.
            View firstVisibleChild = recyclerView.getChildAt(0);
            // Example: a child at top 120 with paddingTop 120 gives 0, so it passes when the
            // RecyclerView itself sits at top 0 in its parent.
            int top = firstVisibleChild.getTop() - recyclerView.getPaddingTop();
            if (recyclerView.getChildPosition(firstVisibleChild) == 0 && top >= recyclerView.getTop()) {
                ready = true;
            } else {
                ready = false;
            }
        }

        return ready;
    }
}
