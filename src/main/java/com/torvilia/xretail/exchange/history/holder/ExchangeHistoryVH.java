/*
 * Row holder for one exchange history record. The constructor inflates the row layout, binds its
 * views through ButterKnife and keeps the context, then onBind casts the record and fills the
 * views. The brand icon and each product image are loaded through ImageLoader, and text fields go
 * through ViewHelper.setText. A click on the row opens the record's target through UrlRouter.
 */
package com.torvilia.xretail.exchange.history.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.exchange.R;
import com.torvilia.xretail.exchange.history.model.ExchangeHistoryData;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseRecyclerHolder;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;

/**
 * 换货记录ViewHolder
 */
public class ExchangeHistoryVH extends BaseRecyclerHolder {

    @BindView(R.id.brand_img)
    ImageView mBrandImg;
    @BindView(R.id.brand_name)
    TextView mBrandName;
    @BindView(R.id.order_text)
    TextView mOrderText;
    @BindView(R.id.status_text)
    TextView mStatusText;
    @BindView(R.id.img_container)
    LinearLayout mImgContainer;
    @BindView(R.id.total_product)
    TextView mTotalProduct;
    @BindView(R.id.create_time)
    TextView mCreateTime;
    @BindView(R.id.total_price)
    TextView mTotalPrice;
    @BindView(R.id.fee_price)
    TextView mFeePrice;
    /**
     * Context used to inflate the image views, load images and route the row click.
     */
    private Context context;

    public ExchangeHistoryVH(Context context, ViewGroup viewGroup) {
        // Inflated with attachToRoot false, so the RecyclerView adds the row rather than the
        // parent.
        super(LayoutInflater.from(context).inflate(R.layout.exchange_recycler_history_item, viewGroup, false));
        // Binding has to follow the super call, because itemView is only set there.
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    @Override
    public final boolean onBind(Object o) {
        // The cast assumes every item given to this holder is an ExchangeHistoryData; any other
        // type throws ClassCastException.
        return bindItem((ExchangeHistoryData) o);
    }


    private boolean bindItem(final ExchangeHistoryData data) {
        //品牌信息
        ImageRequest brandRequest = ImageLoader.with(context);
        // Same loader mode as the product images below.
        brandRequest.mode = 3;
        brandRequest.load(data.brandIcon).into(mBrandImg);
        ViewHelper.setText(mBrandName, data.brandName, View.GONE);
        // Because of the prefix, the text passed is never empty, even when purchaseOrderId is
        // null.
        ViewHelper.setText(mOrderText, "进货单号：" + data.purchaseOrderId, View.GONE);
        ViewHelper.setText(mStatusText, data.status, View.GONE);

        //图片
        mImgContainer.removeAllViews();
        // The container is emptied just above because holders are recycled; otherwise images from
        // an earlier record would stay and new ones would be appended. A null list leaves the
        // container empty.
        if (data.imgs != null) {
            for (int i = 0; i < data.imgs.size(); i++) {
                // Each image view is inflated against the container with attachToRoot false. It is
                // added explicitly once its load is queued.
                ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.exchange_recycler_history_img_item, mImgContainer, false);
                ImageRequest imgRequest = ImageLoader.with(context);
                imgRequest.mode = 3;
                imgRequest.load(data.imgs.get(i)).into(imageView);
                mImgContainer.addView(imageView);
            }
        }

        //商品信息
        ViewHelper.setText(mTotalProduct, data.totalProduct, View.GONE);
        ViewHelper.setText(mCreateTime, data.createTime, View.GONE);

        //订单信息
        ViewHelper.setText(mTotalPrice, data.totalPriceText);
        ViewHelper.setText(mFeePrice, data.feePriceText, View.GONE);


        // A new listener is set on each bind, so the click uses the record now shown, captured
        // through the final data parameter.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UrlRouter.openWithoutParams(data.target, context);
            }
        });
        // Returns false for every record.
        return false;
    }


}
