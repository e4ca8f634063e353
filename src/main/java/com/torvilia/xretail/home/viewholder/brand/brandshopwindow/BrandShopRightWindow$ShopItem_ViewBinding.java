/*
 * Binds the image and price views of one BrandShopRightWindow.ShopItem when ButterKnife.bind runs
 * in the ShopItem constructor, and clears them on unbind. Each lookup throws IllegalStateException
 * if the id is missing under the item view or the view has the wrong type.
 */
package com.torvilia.xretail.home.viewholder.brand.brandshopwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.home.R;

public class BrandShopRightWindow$ShopItem_ViewBinding implements Unbinder {
    private BrandShopRightWindow.ShopItem target;

    @UiThread
    public BrandShopRightWindow$ShopItem_ViewBinding(BrandShopRightWindow.ShopItem shopItem, View view) {
        this.target = shopItem;
        shopItem.imgShopItem = Utils.findRequiredViewAsType(view, R.id.img_shop_item, "field 'imgShopItem'", ImageView.class);
        shopItem.tvShopItemPrice = Utils.findRequiredViewAsType(view, R.id.tv_shop_item_price, "field 'tvShopItemPrice'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        BrandShopRightWindow.ShopItem shopItem = this.target;
        if (shopItem == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        shopItem.imgShopItem = null;
        shopItem.tvShopItemPrice = null;
    }
}
