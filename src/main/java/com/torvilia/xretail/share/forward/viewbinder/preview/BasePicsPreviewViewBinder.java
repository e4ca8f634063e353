/*
 * Binds the shared parts of a picture poster preview from one brand info record. These are a title
 * row, a price block, the discount and original price, the central image, the title, the QR code
 * and the scale info. The title row shows either the seller's own avatar and nick or the brand
 * logo and name. FourNewPreviewViewBinder calls this bindData first and then fills its own image
 * slots, and the type and index go straight to BasePreviewViewBinder. The price comes from
 * priceRange if present, otherwise from priceInfo, and the isSelf and showPrice flags decide which
 * pieces are visible.
 */
package com.torvilia.xretail.share.forward.viewbinder.preview;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.share.R2;
import com.torvilia.xretail.share.forward.modle.ForwardSettingBean;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.views.PriceTextView;

public abstract class BasePicsPreviewViewBinder extends BasePreviewViewBinder {

    @BindView(R2.id.normal_title)
    View normalTitle;
    @BindView(R2.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R2.id.tv_nick)
    TextView tvNick;

    @BindView(R2.id.self_title)
    View selfTitle;
    @BindView(R2.id.img_brand)
    ImageView imgBrand;
    @BindView(R2.id.tv_brand)
    TextView tvBrand;

    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_scale_info)
    TextView tvScaleInfo;
    @BindView(R2.id.tv_label)
    TextView tvLabel;
    @BindView(R2.id.img_preview_qr)
    ImageView imgPreviewQr;

    @BindView(R2.id.ll_price_layout)
    LinearLayout mLLPriceLayout;
    @BindView(R2.id.ptv_price)
    PriceTextView ptvPrice;
    @BindView(R2.id.ptv_origin_price)
    PriceTextView ptvOriginPrice;
    @BindView(R2.id.tv_discount)
    TextView tvDiscount;
    @BindView(R2.id.tv_forward_preview_price)
    TextView tvPreviewPrice;
    @BindView(R2.id.tv_forward_preview_prefix)
    TextView tvPreviewPricePrefix;
    @BindView(R2.id.tv_forward_preview_suffix)
    TextView tvPreviewPriceSuffix;
    @BindView(R2.id.ll_forward_preview_price)
    View llPreviewPricePrefix;
    //中央图
    @BindView(R2.id.img_preview_1)
    ImageView imgPreview1;

    public BasePicsPreviewViewBinder(View rootView, int type, int index) {
        super(rootView, type, index);
    }

    @Override
    public void bindData(ForwardSettingBean.ForwardSettingBrandInfo brandInfo) {

        // isSelf switches between the two title rows. Only the visible row's image and text are
        // loaded, so the hidden row keeps whatever it held before.
        if (brandInfo.isSelf) {
            selfTitle.setVisibility(View.VISIBLE);
            normalTitle.setVisibility(View.GONE);
            ImageRequest avatarRequest = ImageLoader.with(context).load(brandInfo.avatar);
            avatarRequest.quality = 2;
            avatarRequest.into(imgAvatar);
            ViewHelper.setText(tvNick, brandInfo.nick, View.GONE);
        } else {
            selfTitle.setVisibility(View.GONE);
            normalTitle.setVisibility(View.VISIBLE);
            ImageRequest brandRequest = ImageLoader.with(context).load(brandInfo.brandImg);
            brandRequest.quality = 2;
            brandRequest.into(imgBrand);
            ViewHelper.setText(tvBrand, brandInfo.brandName, View.GONE);
        }

        // The price layout shows only when a price source exists and showPrice is exactly 1. The
        // priceItemSettingType check below may hide it again.
        ViewHelper.setVisible(mLLPriceLayout, (brandInfo.priceRange != null || brandInfo.priceInfo != null) && brandInfo.showPrice == 1);

        // For addPrice, delta is added to the lowest wholesale or retail price, chosen by
        // priceSettingType. For example, a retail setting with minRetailPrice 1000 and delta 200
        // gives 1200. For customPrice, delta alone is the price.
        if (brandInfo.priceRange != null) {
            int finalPrice = 0;
            if (TextUtils.equals(brandInfo.priceItemSettingType, "addPrice")) {
                if (TextUtils.equals(brandInfo.priceSettingType, "wholesale"))
                    finalPrice = brandInfo.priceRange.minWholeSalePrice + brandInfo.delta;
                else
                    finalPrice = brandInfo.priceRange.minRetailPrice + brandInfo.delta;
            } else if (TextUtils.equals(brandInfo.priceItemSettingType, "customPrice")) {
                finalPrice = brandInfo.delta;
            } else if(TextUtils.equals(brandInfo.priceItemSettingType, "defaultPrice")) {
                //倍率为 -1 时取最低零售价，否则在最低批发价上按倍率加价并向下取整到元
                if (brandInfo.priceRange.magnify == -1) {
                    finalPrice = brandInfo.priceRange.minRetailPrice;
                } else {
                    // Worked example with minWholeSalePrice 1234 and magnify 150: the markup is
                    // 1234 × 1.5 = 1851, and the sum 3085 is truncated to int. Dividing by 100
                    // gives 30.85, which is floored to 30 and multiplied back to 3000. So this
                    // branch always yields a multiple of 100.
                    finalPrice = (int) Math.floor(
                            (int) (brandInfo.priceRange.minWholeSalePrice
                                    * (brandInfo.priceRange.magnify / 100.0) / 100.0 * 100.0
                                    + brandInfo.priceRange.minWholeSalePrice) / 100.0) * 100;
                }
            } else {
                // An unrecognised setting type hides the price layout, but finalPrice stays 0 and
                // is still written to both price views below.
                ViewHelper.setVisible(mLLPriceLayout, false);
            }
            ViewHelper.setText(tvPreviewPrice, DensityUtils.formatDivided(finalPrice, 100), View.GONE);
            ptvPrice.setPrice(finalPrice);
        } else if (brandInfo.priceInfo != null) {
            // Without priceRange, the lowest price from priceInfo is shown unchanged, with no
            // markup or delta.
            ViewHelper.setText(tvPreviewPrice, DensityUtils.formatDivided(brandInfo.priceInfo.minPrice, 100), View.GONE);
            ptvPrice.setPrice(brandInfo.priceInfo.minPrice);
        }

        // These visibilities are set after the texts above, so they decide the final state of the
        // price views whatever setText did with them.
        ViewHelper.setVisible(tvPreviewPrice, (brandInfo.priceRange != null || brandInfo.priceInfo != null) && brandInfo.showPrice == 1);
        ViewHelper.setVisible(tvPreviewPricePrefix, (brandInfo.priceRange != null || brandInfo.priceInfo != null) && brandInfo.showPrice == 1);
        // The suffix needs a priceRange whose wholesale or retail minimum differs from its
        // maximum. A priceInfo alone never shows it.
        ViewHelper.setVisible(tvPreviewPriceSuffix, ((brandInfo.priceRange != null) && (brandInfo.priceRange.minWholeSalePrice != brandInfo.priceRange.maxWholeSalePrice || brandInfo.priceRange.maxRetailPrice != brandInfo.priceRange.minRetailPrice)) && brandInfo.showPrice == 1);

        ViewHelper.setText(tvDiscount, brandInfo.ptDiscount, View.GONE);
        // With a null originPrice, ptvOriginPrice keeps its previous value. Its visibility depends
        // only on isSelf below.
        if (brandInfo.originPrice != null) {
            ptvOriginPrice.setOrigiPrice(brandInfo.originPrice.price);
        }

        // Only the first image goes to the central view here, and a null or empty list leaves that
        // view as it was.
        if (brandInfo.imgs != null && brandInfo.imgs.size() > 0) {
            ImageRequest request = ImageLoader.with(context).load(brandInfo.imgs.get(0));
            request.quality = 2;
            request.into(imgPreview1);
        }

        ViewHelper.setText(tvTitle, brandInfo.title, View.GONE);
        ViewHelper.setVisible(imgPreviewQr, brandInfo.showQrCode == 1);
        ViewHelper.setText(tvScaleInfo, brandInfo.prop, View.GONE);
        // Scale info, label, original price and discount are all hidden for the seller's own
        // posters, even when they have values.
        ViewHelper.setVisible(tvScaleInfo, !TextUtils.isEmpty(brandInfo.prop) && !brandInfo.isSelf);
        ViewHelper.setVisible(tvLabel, !brandInfo.isSelf);

        ViewHelper.setVisible(ptvOriginPrice, !brandInfo.isSelf);
        ViewHelper.setVisible(tvDiscount, !TextUtils.isEmpty(brandInfo.ptDiscount) && !brandInfo.isSelf);
    }
}
