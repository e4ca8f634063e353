/*
 * Holds one product row of the exchange list. The constructor inflates the row layout without
 * attaching it to the parent, binds the five annotated views through ButterKnife, and keeps the
 * context. bindItem uses that context to load the image and to format the quantity text.
 */
package com.torvilia.xretail.exchange.inventory.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.exchange.R;
import com.torvilia.xretail.exchange.inventory.model.ExchangeListData;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseRecyclerHolder;
import com.makeramen.RoundedImageView;

/*
 * 换货单列表产品子项
 */
public class ExchangeListVH extends BaseRecyclerHolder {
    @BindView(R.id.product_img)
    RoundedImageView mProductImg;
    @BindView(R.id.product_title)
    TextView mProductTitle;
    @BindView(R.id.product_sku)
    TextView mProductSku;
    @BindView(R.id.product_price)
    TextView mProductPrice;
    @BindView(R.id.product_num)
    TextView mProductNum;

    /**
     * This is public because ExchangeListAdapter reads it to resolve the white row colour.
     */
    public Context context;

    public ExchangeListVH(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.exchange_recycler_list_item, parent, false));
        // The annotated view fields stay null until this bind runs, so it must come before any
        // bindItem call.
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    @Override
    public final boolean bindItem(Object item) {
        // The item must be an ExchangeListItem, or this cast throws ClassCastException.
        ExchangeListData.ExchangeListItem data = (ExchangeListData.ExchangeListItem) item;

        ViewHelper.loadImage(mProductImg, data.productImg, context);
        ViewHelper.setText(mProductTitle, data.productTitle, View.GONE);
        ViewHelper.setText(mProductPrice, data.productPrice, View.GONE);
        ViewHelper.setText(mProductSku, data.productSku, View.GONE);

        // productNum is a primitive int, so a quantity missing from the JSON shows as 0.
        mProductNum.setText(context.getString(R.string.exchange_item_num_text, data.productNum));

        return false;
    }
}
