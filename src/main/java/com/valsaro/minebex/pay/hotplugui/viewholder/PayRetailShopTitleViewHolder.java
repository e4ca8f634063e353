/*
 * Binds the shop header row of a retail payment from a PayRetailShopTitleCell: the address as HTML
 * text, the shop icon, an optional label icon and an optional tagged title. createView caches the
 * four views, and bind delegates to bindShopTitle, which needs them. The factory creates a holder
 * per view and stores it in the tag, and bind returns false whatever it is given.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.pay.hotplugui.cell.PayRetailShopTitleCell;
import com.valsaro.minebex.trade.BackgroundCellHolder;
import com.valsaro.minebex.trade.views.TagTitleTextView;

public final class PayRetailShopTitleViewHolder extends BackgroundCellHolder {

    private ImageView shopIcon;
    private TextView shopAddressText;
    private ImageView labelIcon;
    private TagTitleTextView shopTitleView;

    @Override
    public boolean bind(Object obj) {
        return bindShopTitle((ItemCell) obj);
    }

    public PayRetailShopTitleViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.trade_pay_retail_shop_title, parent, false);
        shopIcon = view.findViewById(R.id.pay_ratail_shop_icon);
        shopAddressText = view.findViewById(R.id.pay_ratail_shop_address);
        labelIcon = view.findViewById(R.id.pay_ratail_shop_label_icon);
        shopTitleView = view.findViewById(R.id.pay_shop_label_view);
        return view;
    }

    private boolean bindShopTitle(ItemCell cellos) {
        if (cellos instanceof PayRetailShopTitleCell) {
            PayRetailShopTitleCell data = (PayRetailShopTitleCell) cellos;
            ViewHelper.setHtmlText(shopAddressText, data.mAddress);
            ViewHelper.loadImage(shopIcon, data.mIcon, mContext);
            // An empty label URL hides the icon. Otherwise the icon is shown and loaded with
            // into() directly, without the prepare() call the product row makes. defaultImage is
            // set on the request before into(), so it applies to this load.
            if (TextUtils.isEmpty(data.mMengIcon)) {
                labelIcon.setVisibility(View.GONE);
            } else {
                labelIcon.setVisibility(View.VISIBLE);
                ImageRequest imageRequest = ImageLoader.with(mContext).load(data.mMengIcon);
                imageRequest.defaultImage = Integer.MIN_VALUE;
                imageRequest.into(labelIcon);
            }
            // Only a null tag list hides the title. An empty but non-null list still shows the
            // view and is passed to setRichText.
            if (data.mTitleTags != null) {
                shopTitleView.setVisibility(View.VISIBLE);
                shopTitleView.setRichText(data.mTitleTags);
            } else {
                shopTitleView.setVisibility(View.GONE);
            }
        }
        return false;
    }

    public static final class PayRetailShopTitleFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            PayRetailShopTitleViewHolder viewHolder = new PayRetailShopTitleViewHolder(context);
            View view = viewHolder.buildView(parent);
            view.setTag(viewHolder);
            return view;
        }
    }
}
