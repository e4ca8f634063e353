/*
 * Fills twenty-five view fields of NormalAllPicsHotSaleVH from source. They cover a banner
 * background, the main price line, an earnings line, a sub-price line and a countdown strip. The
 * rest are a hot-sale icon, a sale description and a take-price line. Lookups run in order and
 * stop at the first missing or mistyped id, which leaves the later fields unset. unbind releases
 * all twenty-five after dropping the holder reference, and may run only once.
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
import com.torvilia.xretail.sdk.view.CountDownView;

public final class NormalAllPicsHotSaleVH_ViewBinding implements Unbinder {
    private NormalAllPicsHotSaleVH target;

    @UiThread
    public NormalAllPicsHotSaleVH_ViewBinding(NormalAllPicsHotSaleVH target, View source) {
        this.target = target;
        // Each call throws if the id is absent from source or the view has another type; the
        // quoted field text goes into that error.
        target.mImgBannerBg = Utils.findRequiredViewAsType(source, R.id.img_brand_banner_bg, "field 'mImgBannerBg'", ImageView.class);
        // mImgPricePrefix comes from the prefix-icon id and mTvPriceName from the plain prefix id.
        // Keep this pairing when editing the layout.
        target.mImgPricePrefix = Utils.findRequiredViewAsType(source, R.id.item_banner_price_cms_prefix_icon, "field 'mImgPricePrefix'", ImageView.class);
        target.mTvPriceName = Utils.findRequiredViewAsType(source, R.id.item_banner_price_cms_prefix, "field 'mTvPriceName'", TextView.class);
        target.mPtvPricePrefix = Utils.findRequiredViewAsType(source, R.id.item_banner_price_prefix, "field 'mPtvPricePrefix'", TextView.class);
        target.mPtvPrice = Utils.findRequiredViewAsType(source, R.id.item_banner_price, "field 'mPtvPrice'", TextView.class);
        target.mPtvPriceSuffix = Utils.findRequiredViewAsType(source, R.id.item_banner_price_suffix, "field 'mPtvPriceSuffix'", TextView.class);
        target.mEarnMoneyContainer = Utils.findRequiredViewAsType(source, R.id.earn_banner_money_container, "field 'mEarnMoneyContainer'", LinearLayout.class);
        target.mEarnMoney = Utils.findRequiredViewAsType(source, R.id.earn_banner_money, "field 'mEarnMoney'", TextView.class);
        // These sub-price fields share names with NormalAllPicSubPriceVH's, but the ids differ:
        // for example, item_banner_sub_price_sale here versus item_sub_price_sale there.
        target.itemSubPriceSalePrefix = Utils.findRequiredViewAsType(source, R.id.item_banner_sub_price_sale_prefix, "field 'itemSubPriceSalePrefix'", TextView.class);
        target.itemSubPriceSalePrefixIcon = Utils.findRequiredViewAsType(source, R.id.item_banner_sub_price_sale_prefix_icon, "field 'itemSubPriceSalePrefixIcon'", ImageView.class);
        target.itemSubPriceSale = Utils.findRequiredViewAsType(source, R.id.item_banner_sub_price_sale, "field 'itemSubPriceSale'", TextView.class);
        target.itemSubOriginPrice = Utils.findRequiredViewAsType(source, R.id.item_banner_sub_origin_price, "field 'itemSubOriginPrice'", TextView.class);
        target.imgSubUserTag = Utils.findRequiredViewAsType(source, R.id.img_banner_sub_user_tag, "field 'imgSubUserTag'", ImageView.class);
        target.tvSubPriceDiscount = Utils.findRequiredViewAsType(source, R.id.tv_banner_sub_price_discount, "field 'tvSubPriceDiscount'", TextView.class);
        target.llSubOriginPrice = Utils.findRequiredViewAsType(source, R.id.ll_banner_sub_origin_price, "field 'llSubOriginPrice'", LinearLayout.class);
        // topRootView and mTakePriceContainer use findRequiredView without a type, so only their
        // presence is checked and any view class satisfies them.
        target.topRootView = Utils.findRequiredView(source, R.id.ll_banner_counting_container, "field 'topRootView'");
        target.leftTimeDesc = Utils.findRequiredViewAsType(source, R.id.left_banner_time_desc, "field 'leftTimeDesc'", TextView.class);
        // counting_banner_down_time must be the sdk CountDownView, not a plain TextView, or this
        // lookup throws.
        target.countingDownTime = Utils.findRequiredViewAsType(source, R.id.counting_banner_down_time, "field 'countingDownTime'", CountDownView.class);
        target.hotSaleIcon = Utils.findRequiredViewAsType(source, R.id.img_brand_hot_sale_icon, "field 'hotSaleIcon'", ImageView.class);
        target.saleDesc = Utils.findRequiredViewAsType(source, R.id.tv_banner_sale_desc, "field 'saleDesc'", TextView.class);
        // The take-price group is the container plus prefix, price, arrow and suffix, and all five
        // ids are required.
        target.mTakePriceContainer = Utils.findRequiredView(source, R.id.take_price_container, "field 'mTakePriceContainer'");
        target.mTakePricePrefix = Utils.findRequiredViewAsType(source, R.id.take_price_prefix, "field 'mTakePricePrefix'", TextView.class);
        target.mTakePrice = Utils.findRequiredViewAsType(source, R.id.take_price, "field 'mTakePrice'", TextView.class);
        target.mTakePriceArrow = Utils.findRequiredViewAsType(source, R.id.take_price_arrow, "field 'mTakePriceArrow'", ImageView.class);
        target.mTakePriceSuffix = Utils.findRequiredViewAsType(source, R.id.take_price_suffix, "field 'mTakePriceSuffix'", TextView.class);
    }

    @Override
    public final void unbind() {
        NormalAllPicsHotSaleVH target = this.target;
        // A null target means the bindings were already cleared; a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The holder reference is dropped first, then each view field the constructor set.
        this.target = null;
        // The order matches the constructor, twenty-five in all; a field added above needs a
        // matching null here.
        target.mImgBannerBg = null;
        target.mImgPricePrefix = null;
        target.mTvPriceName = null;
        target.mPtvPricePrefix = null;
        target.mPtvPrice = null;
        target.mPtvPriceSuffix = null;
        target.mEarnMoneyContainer = null;
        target.mEarnMoney = null;
        target.itemSubPriceSalePrefix = null;
        target.itemSubPriceSalePrefixIcon = null;
        target.itemSubPriceSale = null;
        target.itemSubOriginPrice = null;
        target.imgSubUserTag = null;
        target.tvSubPriceDiscount = null;
        target.llSubOriginPrice = null;
        target.topRootView = null;
        target.leftTimeDesc = null;
        target.countingDownTime = null;
        target.hotSaleIcon = null;
        target.saleDesc = null;
        target.mTakePriceContainer = null;
        target.mTakePricePrefix = null;
        target.mTakePrice = null;
        target.mTakePriceArrow = null;
        target.mTakePriceSuffix = null;
    }
}
