/*
 * Finds the five annotated views of a BrandMarketingItem inside its tile view, checks each one's
 * class and assigns it, then sets them to null on unbind. Any missing id or wrong view class
 * throws at construction, and the quoted field name identifies the field in the error. itemView
 * and context are not touched here, because the item's own constructor sets them. unbind clears
 * the target reference first, so a repeated call throws IllegalStateException.
 */
package com.torvilia.xretail.home.viewholder.brand.brandmarketings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.home.R;

public class BrandMarketingItem_ViewBinding implements Unbinder {
  private BrandMarketingItem target;

  @UiThread
  public BrandMarketingItem_ViewBinding(BrandMarketingItem target, View source) {
    this.target = target;

    target.imgItemIcon = Utils.findRequiredViewAsType(source, R.id.img_item_icon, "field 'imgItemIcon'", ImageView.class);
    target.imgItem = Utils.findRequiredViewAsType(source, R.id.img_item, "field 'imgItem'", ImageView.class);
    target.promotionInfo = Utils.findRequiredViewAsType(source, R.id.promotion_info, "field 'promotionInfo'", TextView.class);
    target.imgItemBrand = Utils.findRequiredViewAsType(source, R.id.img_item_brand, "field 'imgItemBrand'", ImageView.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'itemPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandMarketingItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItemIcon = null;
    target.imgItem = null;
    target.promotionInfo = null;
    target.imgItemBrand = null;
    target.itemPrice = null;
  }
}
