/*
 * Looks up each view of an ExchangeEnterVH row by id and stores it in the matching holder field,
 * then clears those fields again on unbind. The constructor fails at once through
 * findRequiredViewAsType when a view is missing or has the wrong type. unbind can succeed only
 * once per instance.
 */
package com.torvilia.xretail.exchange.enter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.exchange.R;
import com.torvilia.xretail.sdk.widget.AdvancedTextView;

public class ExchangeEnterVH_ViewBinding implements Unbinder {
  private ExchangeEnterVH target;

  @UiThread
  public ExchangeEnterVH_ViewBinding(ExchangeEnterVH target, View source) {
    this.target = target;

    // Each lookup throws an error that quotes the field name if the id is absent from source or
    // the view found is not of the given class.
    target.mBrandImg = Utils.findRequiredViewAsType(source, R.id.brand_img, "field 'mBrandImg'", ImageView.class);
    target.mBrandName = Utils.findRequiredViewAsType(source, R.id.brand_name, "field 'mBrandName'", TextView.class);
    target.mOrderText = Utils.findRequiredViewAsType(source, R.id.order_text, "field 'mOrderText'", TextView.class);
    target.mStatusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'mStatusText'", TextView.class);
    target.mTotalProductText = Utils.findRequiredViewAsType(source, R.id.total_product_text, "field 'mTotalProductText'", TextView.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPrice'", TextView.class);
    target.mRemindPrice = Utils.findRequiredViewAsType(source, R.id.remind_price, "field 'mRemindPrice'", TextView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'mCreateTime'", TextView.class);
    target.mRequestExchange = Utils.findRequiredViewAsType(source, R.id.request_exchange, "field 'mRequestExchange'", AdvancedTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeEnterVH target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder's view fields are set to null so that the holder no longer refers to the row's
    // views.
    target.mBrandImg = null;
    target.mBrandName = null;
    target.mOrderText = null;
    target.mStatusText = null;
    target.mTotalProductText = null;
    target.mTotalPrice = null;
    target.mRemindPrice = null;
    target.mCreateTime = null;
    target.mRequestExchange = null;
  }
}
