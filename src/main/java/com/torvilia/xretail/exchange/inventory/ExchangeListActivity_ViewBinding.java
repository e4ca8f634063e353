/*
 * ButterKnife binding for ExchangeListActivity. The constructor finds each of the nine views by id
 * in the source view, checks its type and assigns it to the matching activity field. unbind sets
 * each of those fields back to null. A binding can be unbound only once: the target is cleared
 * before the fields, so a repeated call throws IllegalStateException.
 */
package com.torvilia.xretail.exchange.inventory;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.exchange.R;
import com.torvilia.xretail.sdk.view.LimitedEmptyView;

public class ExchangeListActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind.
   */
  private ExchangeListActivity target;

  @UiThread
  public ExchangeListActivity_ViewBinding(ExchangeListActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // type.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mExchangeRule = Utils.findRequiredViewAsType(source, R.id.exchange_rule, "field 'mExchangeRule'", TextView.class);
    target.mHeaderContainer = Utils.findRequiredViewAsType(source, R.id.header_container, "field 'mHeaderContainer'", LinearLayout.class);
    // The RecyclerView field is bound from the exchange_list id, and the empty view is checked as
    // a LimitedEmptyView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.exchange_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mPurchaseOrderIdText = Utils.findRequiredViewAsType(source, R.id.purchase_order_id, "field 'mPurchaseOrderIdText'", TextView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'mCreateTime'", TextView.class);
    target.mTotalProductText = Utils.findRequiredViewAsType(source, R.id.total_product_text, "field 'mTotalProductText'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", LimitedEmptyView.class);
    target.mHeaderTip = Utils.findRequiredViewAsType(source, R.id.header_tip, "field 'mHeaderTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeListActivity target = this.target;
    // Guards against unbinding the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the activity's references to its views.
    target.mIvBack = null;
    target.mExchangeRule = null;
    target.mHeaderContainer = null;
    target.mRecyclerView = null;
    target.mPurchaseOrderIdText = null;
    target.mCreateTime = null;
    target.mTotalProductText = null;
    target.mEmptyView = null;
    target.mHeaderTip = null;
  }
}
