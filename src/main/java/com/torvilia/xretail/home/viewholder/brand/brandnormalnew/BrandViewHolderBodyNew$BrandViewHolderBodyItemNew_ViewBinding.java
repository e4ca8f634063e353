/*
 * Attaches twelve child views, looked up by id under a source view, to the fields of a product
 * tile holder, and clears those fields again on unbind. The constructor does all lookups at once,
 * so the tile's fields can be used as soon as binding returns. unbind may run only once per
 * binding, because the held target is the marker that the fields are still set.
 */
package com.torvilia.xretail.home.viewholder.brand.brandnormalnew;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minebex.android.hbleaf.view.HBLeafTextView;
import com.torvilia.xretail.home.R;

public class BrandViewHolderBodyNew$BrandViewHolderBodyItemNew_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until the first unbind; a null value means the bindings are
     * already cleared.
     */
    private BrandViewHolderBodyNew.BrandViewHolderBodyItemNew target;

    @UiThread
    public BrandViewHolderBodyNew$BrandViewHolderBodyItemNew_ViewBinding(BrandViewHolderBodyNew.BrandViewHolderBodyItemNew target,
            View source) {
        this.target = target;

        // Each lookup fails with an exception naming the quoted field when no view with that id
        // exists under source or the view has another type, so a layout missing any of these ids
        // cannot be bound.
        target.mImg = Utils.findRequiredViewAsType(source, R.id.img_band_item, "field 'mImg'", ImageView.class);
        target.mImgSide = Utils.findRequiredViewAsType(source, R.id.img_band_item_side, "field 'mImgSide'", ImageView.class);
        target.mImgSideText = Utils.findRequiredViewAsType(source, R.id.img_band_item_side_text, "field 'mImgSideText'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_brand_item, "field 'mTitle'", HBLeafTextView.class);
        target.mTags = Utils.findRequiredViewAsType(source, R.id.ll_brand_tags_new, "field 'mTags'", LinearLayout.class);
        // The price area and the discount area are declared as plain View, so no type check or
        // cast is applied to them.
        target.mPriceArea = Utils.findRequiredView(source, R.id.ll_brand_price_area, "field 'mPriceArea'");
        target.pricePrefix = Utils.findRequiredViewAsType(source, R.id.price_prefix, "field 'pricePrefix'", TextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.ptv_brand_price, "field 'mPrice'", HBLeafTextView.class);
        target.mDiscountArea = Utils.findRequiredView(source, R.id.ll_brand_discount_area, "field 'mDiscountArea'");
        target.mOriginPrice = Utils.findRequiredViewAsType(source, R.id.ptv_brand_origin_price, "field 'mOriginPrice'", HBLeafTextView.class);
        target.mDiscountInfo = Utils.findRequiredViewAsType(source, R.id.ptv_brand_discount, "field 'mDiscountInfo'", HBLeafTextView.class);
        target.mBtnList = Utils.findRequiredViewAsType(source, R.id.container_band_btns, "field 'mBtnList'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrandViewHolderBodyNew.BrandViewHolderBodyItemNew target = this.target;
        // The target is copied to a local and the field nulled before clearing, so a second unbind
        // finds null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the holder's references to the views.
        target.mImg = null;
        target.mImgSide = null;
        target.mImgSideText = null;
        target.mTitle = null;
        target.mTags = null;
        target.mPriceArea = null;
        target.pricePrefix = null;
        target.mPrice = null;
        target.mDiscountArea = null;
        target.mOriginPrice = null;
        target.mDiscountInfo = null;
        target.mBtnList = null;
    }
}
