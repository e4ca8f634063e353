/*
 * Binds the ten views of one purchase list item into the holder's fields from the item's root
 * view, and clears them all on unbind. The image field takes RoundedImageView and the price field
 * takes PriceTextView, so the item layout must declare those classes for these ids. One field is
 * bound as a plain View with no type check.
 */
package com.torvilia.xretail.store.purchase.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.store.R;
import com.valsaro.minebex.views.PriceTextView;
import com.makeramen.RoundedImageView;

public final class StorePurchaseViewHolder_ViewBinding implements Unbinder {
  private StorePurchaseViewHolder target;

  @UiThread
  public StorePurchaseViewHolder_ViewBinding(StorePurchaseViewHolder target, View source) {
    this.target = target;

    // The view under this id must be a RoundedImageView, or the lookup throws with the quoted
    // field name.
    target.imgStorePurchaseItem = Utils.findRequiredViewAsType(source, R.id.img_store_purchase_item, "field 'imgStorePurchaseItem'", RoundedImageView.class);
    target.imgStorePurchaseItemStatus = Utils.findRequiredViewAsType(source, R.id.img_store_purchase_item_status, "field 'imgStorePurchaseItemStatus'", ImageView.class);
    target.tvStorePurchaseItemOnSale = Utils.findRequiredViewAsType(source, R.id.tv_store_purchase_item_on_sale, "field 'tvStorePurchaseItemOnSale'", TextView.class);
    // findRequiredView checks only that the id exists, so this field gets whatever View class the
    // layout declares there.
    target.flStorePurchaseItemCheck = Utils.findRequiredView(source, R.id.fl_store_purchase_item_check, "field 'flStorePurchaseItemCheck'");
    target.imgStorePurchaseItemCheck = Utils.findRequiredViewAsType(source, R.id.img_store_purchase_item_check, "field 'imgStorePurchaseItemCheck'", ImageView.class);
    target.tvStorePurchaseItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_purchase_item_title, "field 'tvStorePurchaseItemTitle'", TextView.class);
    target.tvStorePurchaseItemPrefix = Utils.findRequiredViewAsType(source, R.id.tv_store_purchase_item_prefix, "field 'tvStorePurchaseItemPrefix'", TextView.class);
    // The price view must be a PriceTextView and not a plain TextView; any other class makes
    // binding fail.
    target.tvStorePurchaseItemPrice = Utils.findRequiredViewAsType(source, R.id.tv_store_purchase_item_price, "field 'tvStorePurchaseItemPrice'", PriceTextView.class);
    target.tvStorePurchaseItemEarn = Utils.findRequiredViewAsType(source, R.id.tv_store_purchase_item_earn, "field 'tvStorePurchaseItemEarn'", TextView.class);
    target.tvStorePurchaseItemEarnPrice = Utils.findRequiredViewAsType(source, R.id.tv_store_purchase_item_earn_price, "field 'tvStorePurchaseItemEarnPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    StorePurchaseViewHolder target = this.target;
    // Binding is cleared at most once; a second unbind finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields means later unbind calls fail fast instead of clearing
    // a holder twice.
    this.target = null;

    target.imgStorePurchaseItem = null;
    target.imgStorePurchaseItemStatus = null;
    target.tvStorePurchaseItemOnSale = null;
    target.flStorePurchaseItemCheck = null;
    target.imgStorePurchaseItemCheck = null;
    target.tvStorePurchaseItemTitle = null;
    target.tvStorePurchaseItemPrefix = null;
    target.tvStorePurchaseItemPrice = null;
    target.tvStorePurchaseItemEarn = null;
    target.tvStorePurchaseItemEarnPrice = null;
  }
}
