/*
 * Connects PayDiscountInfoViewHolder's annotated fields to their views. The constructor finds each
 * id in the source view, checks its type and assigns the field. unbind later sets those fields
 * back to null. Each binding serves one holder, and unbind succeeds only once.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.views.CustomImageView;

public class PayDiscountInfoViewHolder_ViewBinding implements Unbinder {
  private PayDiscountInfoViewHolder target;

  @UiThread
  public PayDiscountInfoViewHolder_ViewBinding(PayDiscountInfoViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong type, throws IllegalStateException here instead of
    // leaving the field null.
    target.mImgPayIcon = Utils.findRequiredViewAsType(source, R.id.img_pay_icon, "field 'mImgPayIcon'", CustomImageView.class);
    target.mTvDiscountTitle = Utils.findRequiredViewAsType(source, R.id.tv_discount_title, "field 'mTvDiscountTitle'", TextView.class);
    target.mPayLabel = Utils.findRequiredViewAsType(source, R.id.pay_label, "field 'mPayLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDiscountInfoViewHolder target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgPayIcon = null;
    target.mTvDiscountTitle = null;
    target.mPayLabel = null;
  }
}
