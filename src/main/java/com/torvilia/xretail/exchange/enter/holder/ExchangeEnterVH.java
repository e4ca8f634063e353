/*
 * Fills one list row for a purchase order that can be used to request an exchange, taking its
 * values from an ExchangeEnterData item. The constructor inflates the row layout and binds the
 * annotated view fields through ButterKnife. bind casts the incoming object and hands it to
 * bindData. bindData loads the brand icon, writes each text field, wires the button to open
 * data.target through UrlRouter, and picks the button colors from data.enable.
 */
package com.torvilia.xretail.exchange.enter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.exchange.R;
import com.torvilia.xretail.exchange.enter.model.ExchangeEnterData;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.widget.AdvancedTextView;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseRecyclerHolder;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;

/**
 * 可申请换货的采购单
 */
public class ExchangeEnterVH extends BaseRecyclerHolder {
    @BindView(R.id.brand_img)
    ImageView mBrandImg;

    @BindView(R.id.brand_name)
    TextView mBrandName;

    @BindView(R.id.order_text)
    TextView mOrderText;

    @BindView(R.id.status_text)
    TextView mStatusText;

    @BindView(R.id.total_product_text)
    TextView mTotalProductText;

    @BindView(R.id.total_price)
    TextView mTotalPrice;

    @BindView(R.id.remind_price)
    TextView mRemindPrice;

    @BindView(R.id.create_time)
    TextView mCreateTime;

    @BindView(R.id.request_exchange)
    AdvancedTextView mRequestExchange;

    /**
     * Kept for the image loader, the color lookups and the router call made later from the click
     * listener.
     */
    private Context context;

    public ExchangeEnterVH(Context context, ViewGroup parent) {
        // The row is inflated against parent without being attached to it, because the recycler
        // view attaches holder views itself.
        super(LayoutInflater.from(context).inflate(R.layout.exchange_recycler_enter_item, parent, false));
        this.context = context;
        // Runs after super has received the inflated view, so each @BindView field is looked up
        // inside this row's itemView.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public final boolean bind(Object data) {
        // The cast throws ClassCastException if the adapter passes an object of any other type.
        return bindData((ExchangeEnterData) data);
    }

    private boolean bindData(final ExchangeEnterData data) {
        ImageRequest request = ImageLoader.with(context);
        request.loadType = 3;
        request.load(data.brandIcon).into(mBrandImg);
        ViewHelper.setText(mBrandName, data.brandName, View.GONE);
        // The label is concatenated before the call, so this text is never empty, and a null id
        // shows as the word null.
        ViewHelper.setText(mOrderText, "进货单号：" + data.purchaseOrderId, View.GONE);
        ViewHelper.setText(mStatusText, data.status, View.GONE);
        ViewHelper.setText(mTotalProductText, data.totalProduct, View.GONE);
        ViewHelper.setText(mTotalPrice, data.totalPrice, View.GONE);
        ViewHelper.setHtmlText(mRemindPrice, data.remindPrice);
        ViewHelper.setText(mCreateTime, data.createTime, View.GONE);
        ViewHelper.setText(mRequestExchange, data.btnText, View.GONE);
        // A new listener is set on each bind, so a recycled row routes to the target of the item
        // it shows now and not to an earlier one.
        mRequestExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UrlRouter.openWithoutParams(data.target, context);
            }
        });
        // enable only switches the text color and the background; the click listener above is set
        // in both cases.
        if (data.enable) {
            mRequestExchange.setTextColor(ContextCompat.getColor(context, R.color.tmssdk_main_color));
            mRequestExchange.setBackgroundResource(R.drawable.exchange_button_corner_bg_enable);
        } else {
            mRequestExchange.setTextColor(ContextCompat.getColor(context, R.color.color_b8b8b8));
            mRequestExchange.setBackgroundResource(R.drawable.exchange_button_corner_bg_disable);
        }
        return false;
    }
}
