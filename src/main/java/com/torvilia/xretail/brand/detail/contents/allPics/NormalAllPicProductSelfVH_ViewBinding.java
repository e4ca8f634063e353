/*
 * Binds a NormalAllPicProductSelfVH to its self-price layout. The constructor finds ten views
 * under source by ID, and unbind clears the same ten fields. Unlike the sibling bindings, the
 * class and unbind are final and carry no @CallSuper, so nothing can extend the release step.
 */
package com.torvilia.xretail.brand.detail.contents.allPics;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;

public final class NormalAllPicProductSelfVH_ViewBinding implements Unbinder {
    private NormalAllPicProductSelfVH target;

    @UiThread
    public NormalAllPicProductSelfVH_ViewBinding(NormalAllPicProductSelfVH target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException with the quoted field name when the
        // ID is absent, and checks that the view is a TextView.
        target.itemSelfPriceCmsPrefix = Utils.findRequiredViewAsType(source, R.id.item_self_price_cms_prefix, "field 'itemSelfPriceCmsPrefix'", TextView.class);
        target.itemSelfPricePrefix = Utils.findRequiredViewAsType(source, R.id.item_self_price_prefix, "field 'itemSelfPricePrefix'", TextView.class);
        target.itemSelfPrice = Utils.findRequiredViewAsType(source, R.id.item_self_price, "field 'itemSelfPrice'", TextView.class);
        target.itemSelfDesc = Utils.findRequiredViewAsType(source, R.id.item_self_desc, "field 'itemSelfDesc'", TextView.class);
        target.itemSelfStock = Utils.findRequiredViewAsType(source, R.id.item_self_stock, "field 'itemSelfStock'", TextView.class);
        // The two container fields use findRequiredView, which checks only that the view is
        // present.
        target.paymentMoneyContainer = Utils.findRequiredView(source, R.id.payment_money_container, "field 'paymentMoneyContainer'");
        target.paymentMoney = Utils.findRequiredViewAsType(source, R.id.payment_money, "field 'paymentMoney'", TextView.class);
        target.itemSelfSubPriceContainer = Utils.findRequiredView(source, R.id.item_self_sub_price_container, "field 'itemSelfSubPriceContainer'");
        target.itemSelfSubPriceSalePrefix = Utils.findRequiredViewAsType(source, R.id.item_self_sub_price_sale_prefix, "field 'itemSelfSubPriceSalePrefix'", TextView.class);
        target.itemSelfSubPriceSale = Utils.findRequiredViewAsType(source, R.id.item_self_sub_price_sale, "field 'itemSelfSubPriceSale'", TextView.class);
    }

    @Override
    public final void unbind() {
        NormalAllPicProductSelfVH target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so the guard above trips on any later call.
        this.target = null;
        target.itemSelfPriceCmsPrefix = null;
        target.itemSelfPricePrefix = null;
        target.itemSelfPrice = null;
        target.itemSelfDesc = null;
        target.itemSelfStock = null;
        target.paymentMoneyContainer = null;
        target.paymentMoney = null;
        target.itemSelfSubPriceContainer = null;
        target.itemSelfSubPriceSalePrefix = null;
        target.itemSelfSubPriceSale = null;
    }
}
