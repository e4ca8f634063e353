/*
 * Assigns and clears the fragment's pull-to-refresh list and empty view; ExchangeEnterFragment
 * binds through it in onCreateView.
 */
package com.torvilia.xretail.exchange.enter.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.exchange.R;
import com.torvilia.xretail.sdk.view.LimitedEmptyView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class ExchangeEnterFragment_ViewBinding implements Unbinder {
    private ExchangeEnterFragment target;

    @UiThread
    public ExchangeEnterFragment_ViewBinding(ExchangeEnterFragment target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from the inflated fragment layout or has the
        // wrong view type, so these fields are not null once binding succeeds.
        target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.exchange_list, "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", LimitedEmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeEnterFragment target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mPullToRefreshRecyclerView = null;
        target.mEmptyView = null;
    }
}
