/*
 * Assigns the history list and the empty view of ExchangeHistoryActivity by id, and throws if
 * either view is absent or has another type. unbind clears both fields again. A second unbind
 * throws IllegalStateException, because the first one sets target to null. After unbind, the
 * activity's two view fields hold null until they are bound again.
 */
package com.torvilia.xretail.exchange.history.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.exchange.R;
import com.torvilia.xretail.sdk.view.LimitedEmptyView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class ExchangeHistoryActivity_ViewBinding implements Unbinder {
  private ExchangeHistoryActivity target;

  @UiThread
  public ExchangeHistoryActivity_ViewBinding(ExchangeHistoryActivity target, View source) {
    this.target = target;

    target.mExchangeHistoryList = Utils.findRequiredViewAsType(source, R.id.exchange_history_list, "field 'mExchangeHistoryList'", PullToRefreshRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", LimitedEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExchangeHistoryList = null;
    target.mEmptyView = null;
  }
}
