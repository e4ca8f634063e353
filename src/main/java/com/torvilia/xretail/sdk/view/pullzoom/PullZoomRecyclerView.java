/*
 * A PullZoomRefreshBase whose content is a RecyclerView, built from this view's own attributes.
 * isAtTop reports whether the list is scrolled fully to its start.
 */
package com.torvilia.xretail.sdk.view.pullzoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.sdk.R;

public class PullZoomRecyclerView extends PullZoomRefreshBase {

    public PullZoomRecyclerView(Context context) {
        super(context);
    }

    public PullZoomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RecyclerView getRefreshableView() {
        return (RecyclerView) contentView;
    }

    @Override
    protected final boolean isAtTop() {
        // With no adapter or no items, the list counts as being at the top.
        RecyclerView.Adapter adapter = ((RecyclerView) contentView).getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            // 没有数据时视为在顶部
            return true;
        }
        // The first visible child must be adapter item 0, and its top must not have scrolled above
        // the list's top padding.
        View child = ((RecyclerView) contentView).getChildAt(0);
        return ((RecyclerView) contentView).getChildPosition(child) == 0
                && child.getTop() >= ((RecyclerView) contentView).getPaddingTop();
    }

    @Override
    protected final View createContentView(Context context, AttributeSet attrs) {
        // The same AttributeSet is passed on, so XML attributes given to this view also reach the
        // RecyclerView.
        RecyclerView rv = new RecyclerView(context, attrs);
        rv.setId(R.id.recyclerview);
        return rv;
    }
}
