/*
 * Shows the estimated promotion price of a product detail item. bindContent draws the sale price
 * from the held detailBean, and updateStock replaces it with the chosen stock's promotion price,
 * or rebinds when no stock is chosen.
 */
package com.torvilia.xretail.brand.detail.contents.allPics;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean;
import com.torvilia.xretail.sdk.model.SKUInfo;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.views.PriceTextView;

@VHTag(type = VHTagType.Normal)
public class NormalAllPicPromotionPredictVH extends BaseNormalAllPicsVH {

    @BindView(R.id.item_price_cms_prefix_icon)
    ImageView itemPriceCmsPrefixIcon;

    @BindView(R.id.item_price)
    PriceTextView itemPrice;

    //静态方法，用于创建
    public static NormalAllPicPromotionPredictVH create(View rootView, Context context) {
        View itemView = rootView.findViewById(R.id.brand_detail_product_detail_all_pics_item_vh_promotion_predict);
        return new NormalAllPicPromotionPredictVH(context, itemView);
    }

    private NormalAllPicPromotionPredictVH(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public final void bindContent(BrandDetailWrappedBean bean) {
        bindPromotion(detailBean);
    }

    /**
     * The parameter shadows the detailBean field, and both callers pass that field.
     */
    private void bindPromotion(BrandDetailBean detailBean) {
        //预估价格
        if (detailBean == null || detailBean.salePrice == null || detailBean.salePrice.price == 0) {
            // The whole item is hidden when there is no bean, no salePrice or a price of 0, and
            // shown otherwise.
            ViewHelper.setVisible(itemView, false);
            return;
        } else {
            ViewHelper.setVisible(itemView, true);
        }

        ViewHelper.loadIcon(itemPriceCmsPrefixIcon, context, detailBean.salePrice.priceIcon, 12f);
        itemPrice.setPrice(detailBean.salePrice.price);
    }

    //按选中的库存刷新价格
    public final void updateStock() {
        if (getStock() == null) {
            bindPromotion(detailBean);
            return;
        }

        SKUInfo.Stock stock = getStock();
        // Only the price text changes; visibility stays as the last bindPromotion left it, so an
        // item hidden for a zero sale price stays hidden.
        itemPrice.setPrice(stock.getPricePromotion());
    }

}
