/*
 * ButterKnife view binding for BrandBrandAdsViewHolder: the base binding runs first, then the
 * required ad ImageView is assigned. unbind clears that field before the base class clears its
 * own, and a second unbind throws IllegalStateException.
 */
package com.torvilia.xretail.home.viewholder.brand;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.torvilia.xretail.home.R;

public class BrandBrandAdsViewHolder_ViewBinding extends BrandViewHolderFactory$ViewHolder_ViewBinding {
    private BrandBrandAdsViewHolder target;

    @UiThread
    public BrandBrandAdsViewHolder_ViewBinding(BrandBrandAdsViewHolder target, View source) {
        super(target, source);
        this.target = target;

        target.mImgBrandAds = Utils.findRequiredViewAsType(source, R.id.img_brand_ads, "field 'mImgBrandAds'", ImageView.class);
    }

    @Override
    public void unbind() {
        BrandBrandAdsViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mImgBrandAds = null;

        super.unbind();
    }
}
