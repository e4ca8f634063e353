/*
 * Sets eight view fields on NormalAllPicSubPriceVH: the sale prefix text and icon, sale price,
 * origin price, user tag, discount, origin-price row and sale description. unbind clears all eight
 * after dropping the holder reference. A newly bound field needs a lookup in the constructor and a
 * matching null in unbind.
 */
package com.torvilia.xretail.brand.detail.contents.allPics;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;

public final class NormalAllPicSubPriceVH_ViewBinding implements Unbinder {
    private NormalAllPicSubPriceVH target;

    @UiThread
    public NormalAllPicSubPriceVH_ViewBinding(NormalAllPicSubPriceVH target, View source) {
        this.target = target;
        // Lookups run in order and each throws if its id is missing or has another view type. For
        // example, if tv_sale_desc were absent, the first seven fields would be set and
        // construction would then fail.
        target.itemSubPriceSalePrefix = Utils.findRequiredViewAsType(source, R.id.item_sub_price_sale_prefix, "field 'itemSubPriceSalePrefix'", TextView.class);
        target.itemSubPriceSalePrefixIcon = Utils.findRequiredViewAsType(source, R.id.item_sub_price_sale_prefix_icon, "field 'itemSubPriceSalePrefixIcon'", ImageView.class);
        target.itemSubPriceSale = Utils.findRequiredViewAsType(source, R.id.item_sub_price_sale, "field 'itemSubPriceSale'", TextView.class);
        target.itemSubOriginPrice = Utils.findRequiredViewAsType(source, R.id.item_sub_origin_price, "field 'itemSubOriginPrice'", TextView.class);
        target.imgSubUserTag = Utils.findRequiredViewAsType(source, R.id.img_sub_user_tag, "field 'imgSubUserTag'", ImageView.class);
        target.tvSubPriceDiscount = Utils.findRequiredViewAsType(source, R.id.tv_sub_price_discount, "field 'tvSubPriceDiscount'", TextView.class);
        target.llSubOriginPrice = Utils.findRequiredViewAsType(source, R.id.ll_sub_origin_price, "field 'llSubOriginPrice'", LinearLayout.class);
        target.saleDesc = Utils.findRequiredViewAsType(source, R.id.tv_sale_desc, "field 'saleDesc'", TextView.class);
    }

    @Override
    public final void unbind() {
        NormalAllPicSubPriceVH target = this.target;
        // Guard against a double unbind; it checks the stored target, which is nulled just below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Each field assigned in the constructor is nulled here in the same order, so the holder
        // keeps no view references after unbind.
        target.itemSubPriceSalePrefix = null;
        target.itemSubPriceSalePrefixIcon = null;
        target.itemSubPriceSale = null;
        target.itemSubOriginPrice = null;
        target.imgSubUserTag = null;
        target.tvSubPriceDiscount = null;
        target.llSubOriginPrice = null;
        target.saleDesc = null;
    }
}
