/*
 * Renders the single-link preview, registered under type code 7. It shows a bracketed price before
 * the title, the prop text as the description, and the first image as the icon. The price comes
 * from priceRange when present, chosen by its priceType and magnify values, and otherwise from
 * priceInfo. Either way it is formatted through DensityUtils.formatPrice.
 */
package com.torvilia.xretail.share.forward.viewbinder.preview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.share.R;
import com.torvilia.xretail.share.forward.modle.ForwardSettingBean;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.DensityUtils;

public class SingleLinkPreviewViewBinder extends BasePreviewViewBinder {

    @BindView(R.id.brand_icon)
    ImageView mLinkBrandIcon;
    @BindView(R.id.tv_title)
    TextView mTvLinkTitle;
    @BindView(R.id.tv_desc)
    TextView mTvLinkDesc;

    public static SingleLinkPreviewViewBinder createSingleLinkPreview(Context context, ViewGroup parent, int index) {
        return new SingleLinkPreviewViewBinder(LayoutInflater.from(context).inflate(R.layout.xr_share_forward_setting_preview_single_link, parent, false), index);
    }

    private SingleLinkPreviewViewBinder(View view, int index) {
        super(view, 7, index);
    }

    @Override
    public final void bindData(ForwardSettingBean.ForwardSettingBrandInfo brandInfo) {
        // When a description is present the title is kept to one line; without one the title may
        // use two.
        if (!TextUtils.isEmpty(brandInfo.prop)) {
            mTvLinkTitle.setSingleLine(true);
        } else {
            mTvLinkTitle.setMaxLines(2);
        }
        // Stays empty when neither priceRange nor priceInfo is set, so the title then begins with
        // empty brackets.
        String price = "";
        if (brandInfo.priceRange != null) {
            if (TextUtils.equals(brandInfo.priceRange.priceType, "defaultPrice")) {
                // A magnify of -1 selects the retail price instead of the marked-up wholesale
                // price.
                if (brandInfo.priceRange.magnify == -1) {
                    price = "￥" + DensityUtils.formatPrice(brandInfo.priceRange.minRetailPrice, 100);
                } else {
                    // The wholesale price is raised by magnify percent and truncated to int. For
                    // example, minWholeSalePrice 1234 with magnify 10 gives 1234 + 123.4 = 1357.4,
                    // which becomes 1357.
                    int value = (int) (brandInfo.priceRange.minWholeSalePrice + (brandInfo.priceRange.minWholeSalePrice * (brandInfo.priceRange.magnify / 100.0d) / 100.0d) * 100d);
                    // Rounds down to a multiple of 100, so 1357 becomes 1300 and 1500 stays 1500.
                    value = (int) Math.floor(value / 100.0) * 100;
                    price = "￥" + DensityUtils.formatPrice(value, 100);
                }
            } else {
                // Any priceType other than defaultPrice shows delta.
                price = "￥" + DensityUtils.formatPrice(brandInfo.priceRange.delta, 100);
            }
        } else if (brandInfo.priceInfo != null) {
            // priceInfo is used only when priceRange is null.
            price = "￥" + DensityUtils.formatPrice(brandInfo.priceInfo.minPrice, 100);
        }

        ViewHelper.setText(mTvLinkTitle, TextUtils.concat("【", price, "】", brandInfo.title), View.GONE);
        ViewHelper.setText(mTvLinkDesc, brandInfo.prop, View.GONE);

        // Only the first image is used. With no images, the icon is left as it was.
        if (brandInfo.imgs != null && !brandInfo.imgs.isEmpty()) {
            ImageRequest imageRequest = ImageLoader.with(context).load(brandInfo.imgs.get(0));
            imageRequest.loadMode = 2;
            imageRequest.into(mLinkBrandIcon);
        }
    }
}
