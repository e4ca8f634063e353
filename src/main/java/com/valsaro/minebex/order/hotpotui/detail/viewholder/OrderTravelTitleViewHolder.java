/*
 * Fills a single title text view from an OrderTravelTitleCell's left text, after createView
 * inflates layout_order_detail_travel_title_item. bind ignores other cell types and returns false
 * in every case. The nested factory creates a holder and tags its view with it, so View.getTag can
 * return it.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderTravelTitleCell;

public final class OrderTravelTitleViewHolder extends BaseViewHolder {
    private OrderTravelTitleCell cell;

    private TextView titleView;


    public OrderTravelTitleViewHolder(Context context) {
        super(context);
    }

    @Override
    public final View createView(ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_order_detail_travel_title_item, parent, false);
        titleView = itemView.findViewById(R.id.tv_title);
        return itemView;
    }

    /**
     * The cast to ItemCell throws ClassCastException for objects of other types, while null
     * reaches the instanceof check and is skipped.
     */
    @Override
    public final boolean bind(Object itemCell) {
        ItemCell data = (ItemCell) itemCell;
        if (data instanceof OrderTravelTitleCell) {
            cell = (OrderTravelTitleCell) data;
            // The text is set as plain text without an emptiness check, so a null value shows an
            // empty title.
            titleView.setText(cell.getLeftText());
        }
        return false;
    }

    /**
     * Each create call builds a fresh holder, so a holder is never shared between views.
     */
    public static final class OrderTravelTitleViewHolderFactory implements ViewHolderFactory {

        @Override
        public final View create(Context context, ViewGroup parent) {
            OrderTravelTitleViewHolder holder = new OrderTravelTitleViewHolder(context);
            View view = holder.getView(parent);
            view.setTag(holder);
            return view;
        }
    }
}
