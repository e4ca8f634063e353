/*
 * Shows one event-area product as a tile with an image, a title, an optional discount and price,
 * and a click that routes to the item's target. create inflates the layout, and the constructor
 * binds the views and fixes the image width once. bind then refills every view for whichever item
 * the recycled holder now shows.
 */
package com.torvilia.xretail.brand.detail.contents.eventArea.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.R2;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.utils.ViewTagBinder;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.views.PriceTextView;

public class EventAreaItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R2.id.img_product_item)
    ImageView mImgItem;
    @BindView(R2.id.tv_product_item)
    TextView mTvName;
    @BindView(R2.id.tv_product_discount)
    TextView tvProductDiscount;
    @BindView(R2.id.ptv_product_price)
    PriceTextView ptvProductPrice;

    public static EventAreaItemViewHolder create(Context context, ViewGroup parent) {
        return new EventAreaItemViewHolder(LayoutInflater.from(context).inflate(R.layout.brand_detail_product_detail_all_pics_item_event_viewholder, parent, false));
    }

    private EventAreaItemViewHolder(@NonNull View itemView) {
        super(itemView);
        // The views must be bound before the width line below, since mImgItem is only set by this
        // call. With a 1080px screen and 12dp as 36px, the width is (1080 - 216) / 3 = 288px.
        ButterKnife.bind(this, itemView);
        // three images per row, with six 12dp gaps
        mImgItem.getLayoutParams().width = (DensityUtils.getScreenWidth(itemView.getContext()) - 6 * DensityUtils.dip2px(12.0f)) / 3;
    }

    public final void bind(final BrandDetailBean.EventAreaItem itemBean) {
        ViewTagBinder.bindView(itemView, "", false);
        ImageRequest request = ImageLoader.with(itemView.getContext());
        request.loadMode = 2;
        request.load(itemBean.mainImg).into(mImgItem);

        ViewHelper.setText(mTvName, itemBean.title, View.GONE);
        // The discount text and price are shown only when a price area exists. The discount itself
        // is read from the item, not from the price area.
        if (itemBean.priceArea != null) {
            ViewHelper.setText(tvProductDiscount, itemBean.discount, View.GONE);
            ptvProductPrice.setPrice(itemBean.priceArea.price);
        } else {
            // Both views are reset here so a recycled holder does not keep the previous item's
            // discount or price. The cast picks the String overload of setPrice.
            tvProductDiscount.setVisibility(View.GONE);
            ptvProductPrice.setPrice((String) null);
        }
        // The listener is replaced on each bind, so a click opens the item currently shown.
        itemView.setOnClickListener(v -> onItemClick(itemBean, v));
    }

    private void onItemClick(BrandDetailBean.EventAreaItem itemBean, View v) {
        UrlRouter.openWithoutParams(itemBean.target, itemView.getContext());
    }
}
