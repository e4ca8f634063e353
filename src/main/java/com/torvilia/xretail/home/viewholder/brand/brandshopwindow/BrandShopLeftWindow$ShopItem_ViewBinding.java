/*
 * Binds the image and price views of a BrandShopLeftWindow.ShopItem by id and nulls them on
 * unbind. Each lookup throws when the id is missing or the view has the wrong class.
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

public class BrandShopLeftWindow$ShopItem_ViewBinding implements Unbinder {
    private BrandShopLeftWindow.ShopItem target;

    @UiThread
    public BrandShopLeftWindow$ShopItem_ViewBinding(BrandShopLeftWindow.ShopItem shopItem, View view) {
        this.target = shopItem;
        shopItem.mImgItem = Utils.findRequiredViewAsType(view, R.id.img_shop_item, "field 'mImgItem'", ImageView.class);
        shopItem.mTvPrice = Utils.findRequiredViewAsType(view, R.id.tv_shop_item_price, "field 'mTvPrice'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        BrandShopLeftWindow.ShopItem shopItem = this.target;
        // Unbind works once; target is cleared below, so a second call throws.
        if (shopItem == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        shopItem.mImgItem = null;
        shopItem.mTvPrice = null;
    }
}
