/*
 * Wraps one brand tile view and its five child views so that BrandMarketingFourBrand can fill
 * them. ButterKnife.bind in the constructor fills the annotated fields through
 * BrandMarketingItem_ViewBinding.
 */
package com.torvilia.xretail.home.viewholder.brand.brandmarketings;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.home.R;

public class BrandMarketingItem {
    @BindView(R.id.img_item_icon)
    ImageView imgItemIcon;
    @BindView(R.id.img_item)
    ImageView imgItem;
    @BindView(R.id.promotion_info)
    TextView promotionInfo;
    @BindView(R.id.img_item_brand)
    ImageView imgItemBrand;
    @BindView(R.id.item_price)
    TextView itemPrice;

    View itemView;
    /**
     * The context is supplied by the caller rather than taken from itemView; the four-brand holder
     * passes its own and uses it to load images and to open targets.
     */
    Context context;

    public static BrandMarketingItem create(Context context, View itemView) {
        return new BrandMarketingItem(context, itemView);
    }


    private BrandMarketingItem(Context context, View itemView) {
        this.itemView = itemView;
        ButterKnife.bind(this, this.itemView);
        this.context = context;
    }

}
