/*
 * Connects ExchangeListVH's five view fields to views found by id inside a source view, and later
 * clears them. The constructor resolves each id with findRequiredViewAsType, which fails if a view
 * is missing or has the wrong class. unbind nulls every field and may run only once per binding.
 */
package com.torvilia.xretail.exchange.inventory.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.exchange.R;
import com.makeramen.RoundedImageView;

public class ExchangeListVH_ViewBinding implements Unbinder {
    /**
     * This holds the bound holder until unbind. Once it is null it marks the binding as cleared.
     */
    private ExchangeListVH target;

    @UiThread
    public ExchangeListVH_ViewBinding(ExchangeListVH target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message when the lookup fails.
        target.mProductImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'mProductImg'", RoundedImageView.class);
        target.mProductTitle = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'mProductTitle'", TextView.class);
        target.mProductSku = Utils.findRequiredViewAsType(source, R.id.product_sku, "field 'mProductSku'", TextView.class);
        target.mProductPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'mProductPrice'", TextView.class);
        target.mProductNum = Utils.findRequiredViewAsType(source, R.id.product_num, "field 'mProductNum'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ExchangeListVH target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the views.
        target.mProductImg = null;
        target.mProductTitle = null;
        target.mProductSku = null;
        target.mProductPrice = null;
        target.mProductNum = null;
    }
}
