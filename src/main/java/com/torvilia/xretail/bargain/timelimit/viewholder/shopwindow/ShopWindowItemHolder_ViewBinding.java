/*
 * Connects ShopWindowItemHolder's image, title and price fields to their views, and unbind clears
 * them again.
 */
package com.torvilia.xretail.bargain.timelimit.viewholder.shopwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.bargain.R;

public class ShopWindowItemHolder_ViewBinding implements Unbinder {
  private ShopWindowItemHolder target;

  @UiThread
  public ShopWindowItemHolder_ViewBinding(ShopWindowItemHolder target, View source) {
    this.target = target;

    // Each lookup throws if its view is absent or has another type, so the cell layout must
    // contain all three ids with these view classes.
    target.imgShopItem = Utils.findRequiredViewAsType(source, R.id.img_shop_item, "field 'imgShopItem'", ImageView.class);
    target.tvShopItem = Utils.findRequiredViewAsType(source, R.id.tv_shop_item, "field 'tvShopItem'", TextView.class);
    target.tvShopItemPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_item_price, "field 'tvShopItemPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopWindowItemHolder target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views.
    target.imgShopItem = null;
    target.tvShopItem = null;
    target.tvShopItemPrice = null;
  }
}
