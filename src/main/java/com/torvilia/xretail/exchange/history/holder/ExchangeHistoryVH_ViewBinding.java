/*
 * ButterKnife binding for ExchangeHistoryVH. The constructor looks up each of the nine row views
 * by id in the source view and assigns it, with its type checked, to the holder's matching field.
 * unbind clears those fields. A binding can be unbound only once: the target reference is cleared
 * first, so a second call throws.
 */
package com.torvilia.xretail.exchange.history.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.exchange.R;

public class ExchangeHistoryVH_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are set; null after unbind.
   */
  private ExchangeHistoryVH target;

  @UiThread
  public ExchangeHistoryVH_ViewBinding(ExchangeHistoryVH target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has a
    // different type. The quoted field name is used in that error message.
    target.mBrandImg = Utils.findRequiredViewAsType(source, R.id.brand_img, "field 'mBrandImg'", ImageView.class);
    target.mBrandName = Utils.findRequiredViewAsType(source, R.id.brand_name, "field 'mBrandName'", TextView.class);
    target.mOrderText = Utils.findRequiredViewAsType(source, R.id.order_text, "field 'mOrderText'", TextView.class);
    target.mStatusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'mStatusText'", TextView.class);
    target.mImgContainer = Utils.findRequiredViewAsType(source, R.id.img_container, "field 'mImgContainer'", LinearLayout.class);
    target.mTotalProduct = Utils.findRequiredViewAsType(source, R.id.total_product, "field 'mTotalProduct'", TextView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'mCreateTime'", TextView.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPrice'", TextView.class);
    target.mFeePrice = Utils.findRequiredViewAsType(source, R.id.fee_price, "field 'mFeePrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeHistoryVH target = this.target;
    // Guards against a second unbind call on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the holder's references to its views.
    target.mBrandImg = null;
    target.mBrandName = null;
    target.mOrderText = null;
    target.mStatusText = null;
    target.mImgContainer = null;
    target.mTotalProduct = null;
    target.mCreateTime = null;
    target.mTotalPrice = null;
    target.mFeePrice = null;
  }
}
