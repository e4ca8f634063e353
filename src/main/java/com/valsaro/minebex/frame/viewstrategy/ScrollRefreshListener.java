/*
 * Passes a pull-to-refresh gesture on a ScrollView to ScrollViewStrategy.refresh, which requests
 * the page's data again through the executor.
 */
package com.valsaro.minebex.frame.viewstrategy;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ScrollRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final ScrollViewStrategy strategy;

    ScrollRefreshListener(ScrollViewStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        strategy.refresh();
    }
}
