// Stand-in for a fork of Android-PullToRefresh (com.handmark.pulltorefresh.library): the fork's
// class is in no published version, so this is own code written from the app's calls only.
// Pull-to-refresh around a RecyclerView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context, attrs);
        recyclerView.setId(View.generateViewId());
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        RecyclerView recyclerView = getRefreshableView();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0 || recyclerView.getChildCount() == 0) {
            return true;
        }
        View first = recyclerView.getChildAt(0);
        return recyclerView.getChildAdapterPosition(first) == 0 && first.getTop() >= recyclerView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        RecyclerView recyclerView = getRefreshableView();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0 || recyclerView.getChildCount() == 0) {
            return true;
        }
        View last = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
        return recyclerView.getChildAdapterPosition(last) == adapter.getItemCount() - 1
                && last.getBottom() <= recyclerView.getHeight() - recyclerView.getPaddingBottom();
    }
}
