/*
 * Binds NormalAllPicsTaxVH's shop-origin icon, tax text and tips icon from source by id with type
 * checks. unbind clears them again. Each instance may be unbound once.
 */
package com.torvilia.xretail.brand.detail.contents.allPics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;

public final class NormalAllPicsTaxVH_ViewBinding implements Unbinder {
    private NormalAllPicsTaxVH target;

    @UiThread
    public NormalAllPicsTaxVH_ViewBinding(NormalAllPicsTaxVH target, View source) {
        this.target = target;
        // img_shop_from_icon and img_shop_from_tips must be ImageViews and tv_shop_from_tax a
        // TextView, or construction throws.
        target.imgShopFromIcon = Utils.findRequiredViewAsType(source, R.id.img_shop_from_icon, "field 'imgShopFromIcon'", ImageView.class);
        target.tvShopFromTax = Utils.findRequiredViewAsType(source, R.id.tv_shop_from_tax, "field 'tvShopFromTax'", TextView.class);
        target.imgShopFromTips = Utils.findRequiredViewAsType(source, R.id.img_shop_from_tips, "field 'imgShopFromTips'", ImageView.class);
    }

    @Override
    public final void unbind() {
        NormalAllPicsTaxVH target = this.target;
        // A second unbind sees target already null and throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.imgShopFromIcon = null;
        target.tvShopFromTax = null;
        target.imgShopFromTips = null;
    }
}
