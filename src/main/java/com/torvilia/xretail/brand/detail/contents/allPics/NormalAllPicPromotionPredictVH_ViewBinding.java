/*
 * Binds the two views of a NormalAllPicPromotionPredictVH, the prefix icon and the PriceTextView
 * price, by resource ID in the constructor, and clears them in unbind.
 */
package com.torvilia.xretail.brand.detail.contents.allPics;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;
import com.valsaro.minebex.views.PriceTextView;

public class NormalAllPicPromotionPredictVH_ViewBinding implements Unbinder {
    private NormalAllPicPromotionPredictVH target;

    @UiThread
    public NormalAllPicPromotionPredictVH_ViewBinding(NormalAllPicPromotionPredictVH target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field if the ID is missing,
        // and checks the view type.
        target.itemPriceCmsPrefixIcon = Utils.findRequiredViewAsType(source, R.id.item_price_cms_prefix_icon, "field 'itemPriceCmsPrefixIcon'", ImageView.class);
        target.itemPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'itemPrice'", PriceTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NormalAllPicPromotionPredictVH target = this.target;
        // Calling unbind twice throws, since target is nulled first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemPriceCmsPrefixIcon = null;
        target.itemPrice = null;
    }
}
