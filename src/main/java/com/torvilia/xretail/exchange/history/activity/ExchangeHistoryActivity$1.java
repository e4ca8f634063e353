/*
 * Reloads the history list from its first page when the user pulls to refresh. loadPage(1) also
 * resets the loader's page counter to 1, and the call is dropped while an earlier request is still
 * running.
 */
package com.torvilia.xretail.exchange.history.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ExchangeHistoryActivity$1 implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final ExchangeHistoryActivity activity;

    ExchangeHistoryActivity$1(ExchangeHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        activity.loader.loadPage(1);
    }
}
