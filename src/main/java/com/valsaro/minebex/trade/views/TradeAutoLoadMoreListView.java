package com.valsaro.minebex.trade.views;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.AutoLoadMoreListView;

/**
 * The pull-to-refresh list of the trade screens (cart, order list) that loads the next page
 * when it is scrolled to its end.
 */
public class TradeAutoLoadMoreListView extends AutoLoadMoreListView {

    /**
     * Says whether there is more to load and loads it; a screen overrides either onLoadMore or
     * loadMore.
     */
    public abstract static class LoadMoreHelper extends OnLoadMoreHelper {

        @Override
        public void onLoadMore() {
            loadMore();
        }

        public void loadMore() {
        }
    }

    public TradeAutoLoadMoreListView(Context context) {
        super(context);
    }

    public TradeAutoLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
