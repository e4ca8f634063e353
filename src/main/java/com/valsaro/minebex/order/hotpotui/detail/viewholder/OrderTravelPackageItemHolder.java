/*
 * Renders one travel package item: a rounded image, a title, and an optional description line.
 * createView finds the three views once. bindItem loads the cell's left image through ImageLoader
 * with a default avatar as placeholder, sets the title, and shows the description only when there
 * is text for it. Factory creates a holder per item view and tags the view with it.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderTravelPackageItemCell;
import com.makeramen.RoundedImageView;

public final class OrderTravelPackageItemHolder extends BaseViewHolder {

    private RoundedImageView iconView;
    private TextView titleText;
    private TextView descText;

    /**
     * The last matching cell, replaced on each bind.
     */
    private OrderTravelPackageItemCell cell;

    public OrderTravelPackageItemHolder(Context context) {
        super(context);
    }

    @Override
    public final View createView(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_order_travel, parent, false);
        iconView = v.findViewById(R.id.item_order_travel_icon);
        titleText = v.findViewById(R.id.item_order_travel_title);
        descText = v.findViewById(R.id.item_order_travel_desc);
        return v;
    }

    @Override
    public final boolean bindData(Object item) {
        // Non-ItemCell input throws ClassCastException. A null passes the cast and is skipped by
        // instanceof.
        return bindItem((ItemCell) item);
    }

    private boolean bindItem(ItemCell item) {
        if (item instanceof OrderTravelPackageItemCell) {
            cell = (OrderTravelPackageItemCell) item;
            // The image load runs without checking getLeftImg for emptiness, unlike the
            // description row below. Mode and placeholder are set on the request objects before
            // into starts the load on iconView.
            ImageRequest request = ImageLoader.with(context);
            request.mode = 0;
            ImageRequest loadRequest = request.load(cell.getLeftImg());
            // The placeholder is assigned on the object returned by load, and it is that object
            // that is then given the target.
            loadRequest.placeholder = R.drawable.avatar_default_boy;
            loadRequest.into(iconView);
            titleText.setText(cell.getTitleText());

            // descText
            if (!TextUtils.isEmpty(cell.getBottomText())) {
                // Shown only for non-empty bottom text. An empty value hides the row, so the
                // previous item's description does not linger on a reused view.
                descText.setVisibility(View.VISIBLE);
                descText.setText(cell.getBottomText());
            } else {
                descText.setVisibility(View.GONE);
            }
        }
        // Always returns false.
        return false;
    }

    /**
     * Each call builds a holder and its view and tags the view with the holder so getTag can
     * return it.
     */
    public static final class Factory implements ViewHolderFactory {
        @Override
        public final View create(Context context, ViewGroup parentView) {
            OrderTravelPackageItemHolder headerView = new OrderTravelPackageItemHolder(context);
            View itemView = headerView.buildView(parentView);
            itemView.setTag(headerView);
            return itemView;
        }
    }
}
