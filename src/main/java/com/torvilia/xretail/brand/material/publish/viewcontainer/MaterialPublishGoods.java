/*
 * Shows the chosen goods on the publish page: picture, title, price and two actions. bindGoods
 * fills the views and wires the actions; exchange posts GoodsPickEvent, the same event as the add
 * entry, while delete clears the goods in MaterialPublishSession and in the local field before
 * posting DeleteGoodsEvent. Showing or hiding the section is left to setVisible.
 */
package com.torvilia.xretail.brand.material.publish.viewcontainer;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.material.model.MaterialPublishGoodsModel;
import com.torvilia.xretail.brand.material.publish.event.DeleteGoodsEvent;
import com.torvilia.xretail.brand.material.publish.event.GoodsPickEvent;
import com.torvilia.xretail.brand.material.publish.state.MaterialPublishSession;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.widget.AdvancedTextView;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;

import de.greenrobot.event.EventBus;

/**
 * <p>
 * 发布页 - 商品
 * </p>
 */
public class MaterialPublishGoods {

    public MaterialPublishGoodsModel goodsModel;

    @BindView(R.id.img_goods_pic)
    ImageView imgGoodsPic;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price_prefix)
    TextView tvPricePrefix;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_exchange)
    AdvancedTextView tvExchange;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    private View itemView;

    public static MaterialPublishGoods create(View container) {
        return new MaterialPublishGoods(container.findViewById(R.id.brand_detail_material_publish_fragment_goods));
    }

    private MaterialPublishGoods(View itemView) {
        this.itemView = itemView;
        ButterKnife.bind(this, this.itemView);
    }

    public final void setVisible(boolean visible) {
        ViewHelper.setVisible(itemView, visible);
    }

    public final void bindGoods(MaterialPublishGoodsModel model) {
        goodsModel = model;
        // A null model returns before any view is touched, so the previous picture, texts and
        // listeners remain.
        if (goodsModel == null) {
            return;
        }

        ImageRequest request = ImageLoader.with(itemView.getContext()).load(goodsModel.productPic);
        request.scaleType = 1;
        request.into(imgGoodsPic);
        // The prefix shows only for a non-empty price string; it is hidden for both "" and null.
        if (TextUtils.isEmpty(goodsModel.price)) {
            tvPricePrefix.setVisibility(View.GONE);
        } else {
            tvPricePrefix.setVisibility(View.VISIBLE);
        }
        ViewHelper.setText(tvPrice, goodsModel.price, View.GONE);
        ViewHelper.setText(tvTitle, goodsModel.title, View.GONE);

        // Listeners are set again on each non-null bind and replace the earlier ones, so a click
        // is not handled twice.
        tvExchange.setOnClickListener(v -> onExchangeClick(v));
        tvDelete.setOnClickListener(v -> onDeleteClick(v));
    }


    private static void onExchangeClick(View v) {
        AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "发布素材页_更换商品"});
        EventBus.getDefault().post(new GoodsPickEvent());
    }

    /**
     * Session state is cleared before the event is posted, so subscribers already see publishModel
     * holding a null goods model; this method does not change the section's visibility.
     */
    private void onDeleteClick(View v) {
        // 清除商品数据并通知删除
        MaterialPublishSession.getInstance().setGoodsModel(null);
        goodsModel = null;
        EventBus.getDefault().post(new DeleteGoodsEvent());
    }
}
