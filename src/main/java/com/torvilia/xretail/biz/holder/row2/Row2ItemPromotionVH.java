/*
 * Binds the promotion price line of an item view for beans that implement PromotionPriceProvider,
 * hiding the whole line for any other bean. The provider decides the line's visibility, the
 * optional prefix icon and the price; ItemListBean beans also get green or red tag and price
 * colors from isPredict().
 */
package com.torvilia.xretail.biz.holder.row2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.biz.R;
import com.torvilia.xretail.biz.holder.BaseBizVH;
import com.torvilia.xretail.biz.model.CommonBizBean;
import com.torvilia.xretail.biz.model.ItemListBean;
import com.torvilia.xretail.biz.model.base.PromotionPriceProvider;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.views.PriceTextView;

public class Row2ItemPromotionVH extends BaseBizVH {

    @BindView(R.id.item_sale_prefix_icon)
    ImageView itemSalePrefixIcon;
    @BindView(R.id.item_price)
    PriceTextView itemPrice;

    public static Row2ItemPromotionVH create(Context context, View parent) {
        View mainView = parent.findViewById(R.id.xretail_biz_product_detail_item_vh_promotion);
        return new Row2ItemPromotionVH(mainView, context);
    }

    private Row2ItemPromotionVH(View itemView, Context context) {
        super(itemView, context);
        ButterKnife.bind(this, itemView);

    }


    @Override
    public void bindData(CommonBizBean bean, int position) {
        if (!(bean instanceof PromotionPriceProvider)) {
            ViewHelper.setVisible(itemView,false);
            return;
        }

        if (bean instanceof ItemListBean) {
            ItemListBean itemListBean = (ItemListBean) bean;
            int redColor = context.getResources().getColor(R.color.xretail_biz_main_red);
            int greenColor = context.getResources().getColor(R.color.xretail_biz_item_green_bg);

            itemPrice.setTagColor(itemListBean.isPredict() ? greenColor : redColor);
            itemPrice.setPriceTextColor(itemListBean.isPredict() ? greenColor : redColor);
        }

        PromotionPriceProvider provider = ((PromotionPriceProvider) bean);
        // Three outcomes: content present shows the line, otherwise showPlace(0) marks it
        // invisible through ViewHelper.setInvisible, otherwise it is hidden through
        // setVisible(false).
        if (provider.getContent(0)) {
            ViewHelper.setVisible(this.itemView, true);
        } else if (provider.showPlace(0)) {
            ViewHelper.setInvisible(this.itemView, true);
        } else {
            ViewHelper.setVisible(this.itemView,false);
        }
        // The icon is loaded only when non-null, after its visibility is set, so a bean without an
        // icon never triggers a load.
        ViewHelper.setVisible(itemSalePrefixIcon, provider.getPromotionIcon() != null);
        if (provider.getPromotionIcon() != null) {
            ViewHelper.loadIcon(itemSalePrefixIcon, context, provider.getPromotionIcon(), 12);
        }
        // A promotion price of 0 marks the price view invisible, but setPrice still receives the 0
        // so the view holds the current value.
        ViewHelper.setInvisible(itemPrice, provider.getPromotionPrice() == 0);
        itemPrice.setPrice(provider.getPromotionPrice());

    }


}
