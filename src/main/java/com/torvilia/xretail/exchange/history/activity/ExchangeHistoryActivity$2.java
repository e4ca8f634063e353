/*
 * Drives paging for the history list. More rows are offered only while the loader's hasMore is
 * true, and loading more calls loadPage(2). That call fetches the loader's stored next page and
 * appends its rows.
 */
package com.torvilia.xretail.exchange.history.activity;

import com.handmark.pulltorefresh.library.AutoLoadMoreListView;

class ExchangeHistoryActivity$2 extends AutoLoadMoreListView.OnLoadMoreHelper {
    final ExchangeHistoryActivity activity;

    ExchangeHistoryActivity$2(ExchangeHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canLoadMore() {
        return activity.loader.hasMore;
    }

    @Override
    public void onLoadMore() {
        activity.loader.loadPage(2);
    }
}
