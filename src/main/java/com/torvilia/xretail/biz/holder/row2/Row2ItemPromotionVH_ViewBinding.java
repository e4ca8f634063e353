/*
 * Assigns Row2ItemPromotionVH's prefix icon and PriceTextView from source when ButterKnife.bind
 * runs, throwing if either id is missing or of another type. unbind nulls both fields, is
 * @CallSuper so overriding subclasses must call it, and throws IllegalStateException if the
 * bindings were already cleared.
 */
package com.torvilia.xretail.biz.holder.row2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.biz.R;
import com.valsaro.minebex.views.PriceTextView;

public class Row2ItemPromotionVH_ViewBinding implements Unbinder {
  private Row2ItemPromotionVH target;

  @UiThread
  public Row2ItemPromotionVH_ViewBinding(Row2ItemPromotionVH target, View source) {
    this.target = target;

    target.itemSalePrefixIcon = Utils.findRequiredViewAsType(source, R.id.item_sale_prefix_icon, "field 'itemSalePrefixIcon'", ImageView.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'itemPrice'", PriceTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Row2ItemPromotionVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemSalePrefixIcon = null;
    target.itemPrice = null;
  }
}
