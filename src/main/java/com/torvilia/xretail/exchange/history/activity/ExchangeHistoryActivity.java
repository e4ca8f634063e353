/*
 * Shows exchange history in a pull-to-refresh list that is reached through the router path
 * xr/exchange/history. onCreate binds the views and creates an ExchangeHistoryLoader that reports
 * to the callback field. It then wires the refresh, load-more and footer listeners to the loader
 * and the adapter, shows the loading state and requests page 1. The loader and adapter fields are
 * package-visible and are read by the listener classes in this package.
 */
package com.torvilia.xretail.exchange.history.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.exchange.R;
import com.torvilia.xretail.exchange.history.adapter.ExchangeHistoryAdapter;
import com.torvilia.xretail.exchange.history.loader.ExchangeHistoryCallback;
import com.torvilia.xretail.exchange.history.loader.ExchangeHistoryLoader;
import com.torvilia.xretail.sdk.view.LimitedEmptyView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;

@Router(bundleName = "Exchange", value = {"xr/exchange/history"})
public class ExchangeHistoryActivity extends BaseSwipeBackActivity {
    @BindView(R.id.exchange_history_list)
    PullToRefreshRecyclerView mExchangeHistoryList;

    @BindView(R.id.empty_view)
    LimitedEmptyView mEmptyView;

    ExchangeHistoryLoader loader;
    ExchangeHistoryAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exchange_history_activity);
        ButterKnife.bind(this);
        setCenterTitle("换货记录");
        // callback is already set at this point, because field initializers run in the
        // constructor, before onCreate.
        loader = new ExchangeHistoryLoader(callback);
        mExchangeHistoryList.setOnRefreshListener(new ExchangeHistoryActivity$1(this));
        recyclerView = mExchangeHistoryList.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ExchangeHistoryAdapter(mContext);
        adapter.loadMoreHelper = new ExchangeHistoryActivity$2(this);
        adapter.setFooterListener(new ExchangeHistoryActivity$3(this));
        recyclerView.setAdapter(adapter);
        // The loading state stays until the callback either hides the empty view or fills it with
        // a message or a retry action.
        mEmptyView.showLoading();
        loader.loadPage(1);
    }

    private ExchangeHistoryCallback callback = new ExchangeHistoryActivity$4(this);
}
