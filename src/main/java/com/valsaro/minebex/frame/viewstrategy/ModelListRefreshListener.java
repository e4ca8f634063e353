/*
 * Passes a pull-to-refresh gesture on a ListView to ModelListStrategy.refresh, which requests its
 * data again through the executor.
 */
package com.valsaro.minebex.frame.viewstrategy;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ModelListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ModelListStrategy strategy;

    ModelListRefreshListener(ModelListStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        strategy.refresh();
    }
}
