/*
 * Shows a title row with a left icon for an OrderBrandTitleCell, filling the title text and the
 * icon image. bind delegates to bindCell, which ignores other cell types and returns false for any
 * input. The nested factory creates a holder and tags its view with it.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderBrandTitleCell;

public final class OrderBrandTitleViewHolder extends BaseViewHolder {
    private OrderBrandTitleCell cell;

    private TextView titleView;
    private ImageView iconView;


    public OrderBrandTitleViewHolder(Context context) {
        super(context);
    }

    @Override
    public final View createView(ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_order_detail_travel_item, parent, false);
        titleView = itemView.findViewById(R.id.tv_title);
        iconView = itemView.findViewById(R.id.iv_left_icon);
        return itemView;
    }

    @Override
    public final boolean bind(Object itemCell) {
        return bindCell((ItemCell) itemCell);
    }

    /**
     * Only an OrderBrandTitleCell changes the views. Any other ItemCell, or null, leaves the title
     * and icon as the previous bind left them.
     */
    private boolean bindCell(ItemCell data) {
        if (data instanceof OrderBrandTitleCell) {
            cell = (OrderBrandTitleCell) data;
            titleView.setText(cell.getLeftText());
            // The icon load is handed to ViewHelper.loadImage with the cell's mLeftIconUrl and the
            // holder's context. The title, by contrast, is set directly as plain text.
            ViewHelper.loadImage(iconView, cell.mLeftIconUrl, context);
        }
        return false;
    }

    /**
     * Each create call builds a new holder, so one holder is never shared between two views.
     */
    public static final class OrderBrandTitleViewHolderFactory implements ViewHolderFactory {

        @Override
        public final View create(Context context, ViewGroup parent) {
            OrderBrandTitleViewHolder holder = new OrderBrandTitleViewHolder(context);
            View view = holder.getView(parent);
            view.setTag(holder);
            return view;
        }
    }
}
