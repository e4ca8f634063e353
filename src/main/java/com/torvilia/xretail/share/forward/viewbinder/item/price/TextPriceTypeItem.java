/*
 * Renders a read-only price row: a price text, a unit label and a link that opens the item's
 * jumpTarget through UrlRouter. setPriceItem either shows the retail price range as given or works
 * out prices from the wholesale prices using the markup percentage in rangeCopy.magnify. Without a
 * rangeCopy, only the unit and the link listener are set.
 */
package com.torvilia.xretail.share.forward.viewbinder.item.price;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.share.R;
import com.torvilia.xretail.share.forward.modle.ForwardSettingBean;
import com.torvilia.xretail.share.forward.viewbinder.item.ForwardPriceSettingItem;
import com.valsaro.minebex.utils.DensityUtils;

public class TextPriceTypeItem extends BasePriceTypeItem {

    @BindView(R.id.edit_none_input)
    TextView mEditNoneInput;
    @BindView(R.id.edit_none_unit)
    TextView mEditNoneUnit;
    @BindView(R.id.tv_jump)
    TextView mTvJump;

    public static TextPriceTypeItem create(Context context, ViewGroup container, ForwardPriceSettingItem item) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.xr_share_common_text_price_setting_item, container, false);
        return new TextPriceTypeItem(itemView, item);
    }

    private TextPriceTypeItem(View v, ForwardPriceSettingItem item) {
        super(v, item);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        mEditNoneInput.setEnabled(enabled);
        mEditNoneUnit.setEnabled(enabled);
    }

    /**
     * 绑定
     */
    @Override
    public void setPriceItem(ForwardSettingBean.PriceItem priceItem) {
        if (priceItem.rangeCopy != null) {
            // A magnify of -1 shows the retail range as given, with jumpText as the link text.
            if (priceItem.rangeCopy.magnify == -1) {
                ViewHelper.setText(mTvJump, priceItem.jumpText, View.GONE);
                // Equal min and max retail prices show a single price; otherwise the text is
                // "min~max".
                if (priceItem.rangeCopy.maxRetailPrice == priceItem.rangeCopy.minRetailPrice) {
                    ViewHelper.setText(mEditNoneInput, DensityUtils.formatPrice(priceItem.rangeCopy.minRetailPrice, 100), View.GONE);
                } else {
                    ViewHelper.setText(mEditNoneInput, DensityUtils.formatPrice(priceItem.rangeCopy.minRetailPrice, 100)
                            + "~" + DensityUtils.formatPrice(priceItem.rangeCopy.maxRetailPrice, 100), View.GONE);
                }
                // The price text is hidden when either the max retail price or the max wholesale
                // price is 0; the markup branch below uses the same test.
                ViewHelper.setVisible(mEditNoneInput,
                        !(priceItem.rangeCopy.maxRetailPrice == 0 || priceItem.rangeCopy.maxWholeSalePrice == 0));
            } else {
                ViewHelper.setText(mTvJump, "更改自定义加价率(" + priceItem.rangeCopy.magnify + "%)", View.GONE);
                // 按加价率由拿货价算出零售价，再向下取整到整元
                if (priceItem.rangeCopy.minWholeSalePrice == priceItem.rangeCopy.maxWholeSalePrice) {
                    // Each price is the wholesale price plus magnify percent of it, truncated to
                    // an int and floored to a multiple of 100. For example, wholesale 1050 with
                    // magnify 50 gives 1050 + 525 = 1575, then floor(15.75) * 100 = 1500.
                    int minPrice = (int) Math.floor((int) (priceItem.rangeCopy.minWholeSalePrice * (priceItem.rangeCopy.magnify / 100.0) / 100.0 * 100.0 + priceItem.rangeCopy.minWholeSalePrice) / 100.0) * 100;
                    ViewHelper.setText(mEditNoneInput, DensityUtils.formatPrice(minPrice, 100), View.GONE);
                } else {
                    int minPrice = (int) Math.floor((int) (priceItem.rangeCopy.minWholeSalePrice * (priceItem.rangeCopy.magnify / 100.0) / 100.0 * 100.0 + priceItem.rangeCopy.minWholeSalePrice) / 100.0) * 100;
                    int maxPrice = (int) Math.floor((int) (priceItem.rangeCopy.maxWholeSalePrice * (priceItem.rangeCopy.magnify / 100.0) / 100.0 * 100.0 + priceItem.rangeCopy.maxWholeSalePrice) / 100.0) * 100;
                    ViewHelper.setText(mEditNoneInput, DensityUtils.formatPrice(minPrice, 100) + "~" + DensityUtils.formatPrice(maxPrice, 100), View.GONE);
                }
                ViewHelper.setVisible(mEditNoneInput,
                        !(priceItem.rangeCopy.maxRetailPrice == 0 || priceItem.rangeCopy.maxWholeSalePrice == 0));
            }
        }
        ViewHelper.setText(mEditNoneUnit, priceItem.unit, View.GONE);
        // Each call replaces the listener, so a click uses the item from the latest bind.
        mTvJump.setOnClickListener((v) -> onJumpClick(priceItem, v));
    }

    private void onJumpClick(ForwardSettingBean.PriceItem priceItem, View v) {
        // The View argument is not used; the context comes from this row's root view.
        UrlRouter.openWithoutParams(priceItem.jumpTarget, view.getContext());
    }
}
