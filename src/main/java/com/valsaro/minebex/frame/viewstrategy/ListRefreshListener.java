/*
 * Passes a pull-to-refresh gesture on a ListView to ListStrategy.refresh, which resets paging and
 * requests the first page again.
 */
package com.valsaro.minebex.frame.viewstrategy;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ListStrategy strategy;

    ListRefreshListener(ListStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        strategy.refresh();
    }
}
