/*
 * Page section for one product: it loads the product image, sets the title, SKU and quantity text,
 * and shows a two-colour price line built from an HTML template.
 */
package com.valsaro.minebex.expensepay.module;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.expensepay.model.ExpPayProductItem;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;

public class ExpPayProductModule extends ExpPayBaseModule<ExpPayProductItem> {
    @BindView(R.id.product_img)
    ImageView mProductImg;
    @BindView(R.id.product_title)
    TextView mProductTitle;
    @BindView(R.id.product_sku)
    TextView mProductSku;
    @BindView(R.id.product_price_desc)
    TextView mProductPriceDesc;
    @BindView(R.id.tv_product_num)
    TextView mTvProductNum;//产品数字

    /**
     * pricePrefix and priceStr here are literal placeholder words that renderData replaces; the
     * prefix span is dark grey and the price span is red.
     */
    private String mPriceTemplate = "<span style=\"color:#333333;\">pricePrefix</span>" +
            "<span style=\"color:#FF1940;\">priceStr</span>";

    public ExpPayProductModule(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.trade_expense_pay_product;
    }

    @Override
    protected final void renderData(ExpPayProductItem data) {
        ImageRequest request = ImageLoader.with(mContext).load(data.img);
        request.displayMode = 3;
        request.into(mProductImg);
        ViewHelper.setText(mProductTitle, data.title, View.GONE);
        ViewHelper.setText(mProductSku, data.sku, View.GONE);
        //价格前缀
        String pricePrefix = data.pricePrefix == null ? "" : data.pricePrefix;
        //价格
        String priceStr = data.priceStr == null ? "" : data.priceStr;
        // A null prefix or price becomes an empty string, so its span stays but is empty; for
        // example, prefix "Total: " and price "12.00" fill the two spans in that order.
        String priceHtml = mPriceTemplate.replace("pricePrefix", pricePrefix);
        priceHtml = priceHtml.replace("priceStr", priceStr);
        ViewHelper.setHtmlText(mProductPriceDesc, priceHtml);
        ViewHelper.setText(mTvProductNum, data.numDesc, View.GONE);
    }
}
