/*
 * Binds the fragment's list, empty view and search-bar container fields to views found by id under
 * the given root. findRequiredViewAsType fails when an id is absent or the view has a different
 * type. unbind sets those fields and the stored target back to null.
 */
package com.valsaro.minebex.search;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.AutoLoadMoreListView;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.views.EmptyView;

public class OrderSearchFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it serves as the marker for whether the bindings are
   * still active.
   */
  private OrderSearchFragment target;

  @UiThread
  public OrderSearchFragment_ViewBinding(OrderSearchFragment target, View source) {
    this.target = target;

    target.mAutoLoadMoreListView = Utils.findRequiredViewAsType(source, R.id.order_list_lv, "field 'mAutoLoadMoreListView'", AutoLoadMoreListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.order_list_empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mTradeSearchTopBarContainer = Utils.findRequiredViewAsType(source, R.id.trade_search_tip_container, "field 'mTradeSearchTopBarContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSearchFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAutoLoadMoreListView = null;
    target.mEmptyView = null;
    target.mTradeSearchTopBarContainer = null;
  }
}
