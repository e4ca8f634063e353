/*
 * Connects PayExchangeInfoViewHolder's three fields to their views. The constructor resolves each
 * id from the source view and stores the view in the holder. unbind clears the fields again, and
 * any later call to unbind throws.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsaro.minebex.corebusiness.R;

public class PayExchangeInfoViewHolder_ViewBinding implements Unbinder {
  private PayExchangeInfoViewHolder target;

  @UiThread
  public PayExchangeInfoViewHolder_ViewBinding(PayExchangeInfoViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent from the source view or the
    // view has a different type than the one requested.
    target.mImgExchangeIcon = Utils.findRequiredViewAsType(source, R.id.pay_exchange_icon, "field 'mImgExchangeIcon'", ImageView.class);
    target.mImgExchangeBg = Utils.findRequiredViewAsType(source, R.id.pay_img_exchange_bg, "field 'mImgExchangeBg'", ImageView.class);
    target.mTvExchangeTitile = Utils.findRequiredViewAsType(source, R.id.pay_exchange_title, "field 'mTvExchangeTitile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayExchangeInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind through this binding hits the null
    // check and throws.
    this.target = null;

    target.mImgExchangeIcon = null;
    target.mImgExchangeBg = null;
    target.mTvExchangeTitile = null;
  }
}
