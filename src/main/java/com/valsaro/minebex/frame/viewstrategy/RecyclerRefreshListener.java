/*
 * Passes a pull-to-refresh gesture on a RecyclerView to RecyclerStrategy.refresh, which resets
 * paging and requests the first page again.
 */
package com.valsaro.minebex.frame.viewstrategy;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecyclerRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final RecyclerStrategy strategy;

    RecyclerRefreshListener(RecyclerStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        strategy.refresh();
    }
}
