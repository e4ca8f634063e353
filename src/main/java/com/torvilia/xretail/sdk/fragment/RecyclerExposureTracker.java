/*
 * Extends AnalyseListener to adjust a count derived from the first visible item of a
 * pull-to-refresh RecyclerView. When the adapter implements ItemCountProvider, the adjusted value
 * comes from the adapter's extra count, and otherwise the parent's rule applies.
 */
package com.torvilia.xretail.sdk.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.valsaro.minebex.analyse.AnalyseListener;

public final class RecyclerExposureTracker extends AnalyseListener {

    public RecyclerExposureTracker(PullToRefreshRecyclerView pullRecycler) {
        super(pullRecycler);
    }

    @Override
    public final int clampCount(int firstVisibleItem) {
        // If the referenced view is gone, or it has no adapter, the parent result is used.
        PullToRefreshRecyclerView pulledRecycler = viewRef.get();
        if (pulledRecycler != null) {
            RecyclerView recyclerView = pulledRecycler.getRefreshableView();
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter instanceof ItemCountProvider) {
                    // The larger value wins. For example, firstVisibleItem 2 with an extra count
                    // of 5 returns 5, while firstVisibleItem 7 returns 7.
                    return Math.max(firstVisibleItem, ((ItemCountProvider) adapter).getExtraCount());
                }
            }
        }
        return super.clampCount(firstVisibleItem);
    }
}
