/*
 * Shows the delivery tracking row of an order from an OrderShipmentsCell: two text lines, an
 * optional left icon and an optional right arrow icon. createView caches the views, and bind
 * delegates to bindCell. bindCell fills them and installs a listener that dispatches the cell's
 * click event through EventCenter. The listener reads the cell field at click time, so it follows
 * the latest bind. bind always returns false.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderShipmentsCell;

/**
 * 订单快递物流item
 */
public final class OrderShipmentsViewHolder extends BaseViewHolder {

    /**
     * Cell from the most recent bind, read by the click listener when the row is tapped.
     */
    OrderShipmentsCell cell;

    private RelativeLayout logisticsLayout;
    private TextView topTextView;
    private TextView bottomTextView;
    private ImageView leftIconView;
    private ImageView arrowView;

    public OrderShipmentsViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_order_shipment_item, parent, false);
        logisticsLayout = view.findViewById(R.id.rl_order_detail_logistics);
        topTextView = view.findViewById(R.id.tv_current_position);
        bottomTextView = view.findViewById(R.id.tv_current_time);
        leftIconView = view.findViewById(R.id.shipment_left);
        arrowView = view.findViewById(R.id.ic_arrow);
        return view;
    }

    @Override
    public boolean bind(Object obj) {
        return bindCell((ItemCell) obj);
    }

    private boolean bindCell(ItemCell itemCell) {
        // A non-ItemCell argument throws ClassCastException in bind; other ItemCell subtypes leave
        // the row unchanged.
        if (itemCell instanceof OrderShipmentsCell) {
            cell = (OrderShipmentsCell) itemCell;
            topTextView.setText(cell.getTopText());
            bottomTextView.setText(cell.getBottomText());
            // Each icon is loaded only for a non-empty URL. Otherwise no request is made and the
            // view keeps its current image. Only the left icon request sets an image type.
            if (!TextUtils.isEmpty(cell.getLeftIcon())) {
                ImageRequest imageRequest = ImageLoader.with(mContext);
                imageRequest.imageType = 0;
                imageRequest.load(cell.getLeftIcon()).into(leftIconView);
            }
            if (!TextUtils.isEmpty(cell.getRightIcon())) {
                ImageRequest imageRequest = ImageLoader.with(mContext);
                imageRequest.load(cell.getRightIcon()).into(arrowView);
            }

            // Reads the field cell, not a local copy, so a click after a later bind dispatches the
            // newer cell's event.
            logisticsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventCenter.dispatch(mContext, cell.getClickEvent());
                }
            });
        }
        return false;
    }

    /**
     * Builds the holder and its view, keeping the holder reachable through the view's tag.
     */
    public static final class ShipmentsViewHolderFactory implements ViewHolderFactory {

        @Override
        public View createView(Context context, ViewGroup parent) {
            OrderShipmentsViewHolder holder = new OrderShipmentsViewHolder(context);
            View view = holder.buildView(parent);
            view.setTag(holder);
            return view;
        }
    }
}
