/*
 * Connects the auto load-more callback to a RecyclerStrategy: the hasMore flag answers whether
 * more pages exist, and each next-page task from the strategy runs through its executor with its
 * listener.
 */
package com.valsaro.minebex.frame.viewstrategy;

import com.handmark.pulltorefresh.library.AutoLoadMoreListView;
import com.valsaro.minebex.frame.PageRequestTask;

class RecyclerLoadMoreHelper<D, M> extends AutoLoadMoreListView.OnLoadMoreHelper {
    final RecyclerStrategy<D, M> strategy;

    RecyclerLoadMoreHelper(RecyclerStrategy<D, M> strategy) {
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
