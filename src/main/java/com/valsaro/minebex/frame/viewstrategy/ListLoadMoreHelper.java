/*
 * Connects the auto load-more callback to a ListStrategy: whether more pages exist comes from its
 * hasMore flag, and each next-page task is built by the strategy and run through its executor with
 * its listener.
 */
package com.valsaro.minebex.frame.viewstrategy;

import com.handmark.pulltorefresh.library.AutoLoadMoreListView;
import com.valsaro.minebex.frame.PageRequestTask;

class ListLoadMoreHelper<D, M> extends AutoLoadMoreListView.OnLoadMoreHelper {
    final ListStrategy<D, M> strategy;

    ListLoadMoreHelper(ListStrategy<D, M> strategy) {
        this.strategy = strategy;
    }

    @Override
    public boolean canLoadMore() {
        return strategy.hasMore;
    }

    @Override
    public void onLoadMore() {
        PageRequestTask<M> task = strategy.createRequest();
        // A null task means the strategy chose not to request, so nothing runs.
        if (task != null) {
            task.setLoadingType(2);
            task.setRequestListener(strategy.listener);
            strategy.loader.execute(task);
        }
    }
}
