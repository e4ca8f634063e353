/*
 * Connects CouponViewHolder's five view fields to views found by id in the item layout, acting as
 * ButterKnife's binder for that class. The constructor looks each view up with its required type
 * and fails when the layout lacks it. unbind clears the fields and the target reference so the
 * views can be released, and a second unbind throws.
 */
package com.torvilia.xretail.brand.coupon.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;
import com.valsaro.minebex.views.PriceTextView;

public class CouponViewHolder_ViewBinding implements Unbinder {
  private CouponViewHolder target;

  @UiThread
  public CouponViewHolder_ViewBinding(CouponViewHolder target, View source) {
    this.target = target;

    // The quoted field names in these strings appear in the error raised when a view is missing.
    target.brandCouponItemTvPriceNormal = Utils.findRequiredViewAsType(source, R.id.brand_coupon_item_tv_price_normal, "field 'brandCouponItemTvPriceNormal'", PriceTextView.class);
    target.brandCouponItemTagNormal = Utils.findRequiredViewAsType(source, R.id.brand_coupon_item_tag_normal, "field 'brandCouponItemTagNormal'", TextView.class);
    target.brandCouponItemConditionNormal = Utils.findRequiredViewAsType(source, R.id.brand_coupon_item_condition_normal, "field 'brandCouponItemConditionNormal'", TextView.class);
    target.brandCouponItemTimeNormal = Utils.findRequiredViewAsType(source, R.id.brand_coupon_item_time_normal, "field 'brandCouponItemTimeNormal'", TextView.class);
    target.tvCouponStatus = Utils.findRequiredViewAsType(source, R.id.tv_coupon_status, "field 'tvCouponStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponViewHolder target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brandCouponItemTvPriceNormal = null;
    target.brandCouponItemTagNormal = null;
    target.brandCouponItemConditionNormal = null;
    target.brandCouponItemTimeNormal = null;
    target.tvCouponStatus = null;
  }
}
