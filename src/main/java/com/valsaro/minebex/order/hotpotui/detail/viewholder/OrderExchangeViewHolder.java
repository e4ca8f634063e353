/*
 * Shows an exchange row from an OrderExchangeCell. The title is set as HTML text, and an arrow
 * icon is visible only when the cell has a click event. A tap on the inherited contentView goes
 * through onCellClick, which dispatches the cell's event via EventCenter. bind delegates to
 * bindCell and returns false, and the nested factory tags each created view with its holder.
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
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderExchangeCell;
import com.valsaro.minebex.trade.BackgroundCellHolder;

public final class OrderExchangeViewHolder extends BackgroundCellHolder {
    private ImageView iconView;
    private TextView titleView;

    public OrderExchangeViewHolder(Context context) {
        super(context);
    }

    @Override
    public final View createView(ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.order_detail_exchange_view, parent, false);
        iconView = itemView.findViewById(R.id.order_detail_exchange_arrow);
        titleView = itemView.findViewById(R.id.order_detail_exchange_title);
        return itemView;
    }

    @Override
    public final boolean bind(Object itemCell) {
        return bindCell(((ItemCell) itemCell));
    }

    /**
     * bindCell attaches the listener to contentView inherited from BackgroundCellHolder, not to
     * the itemView local to createView. Other cell types leave everything unchanged.
     */
    private boolean bindCell(ItemCell data) {
        if (data instanceof OrderExchangeCell) {
            final OrderExchangeCell exchangeCell = (OrderExchangeCell) data;
            // Arrow visibility follows getClickEvent() != null, so a cell with no event hides the
            // arrow.
            ViewHelper.setVisible(iconView, exchangeCell.getClickEvent() != null);
            ViewHelper.setHtmlText(titleView, exchangeCell.getTitle());
            // The lambda captures this bind's exchangeCell, so each bind replaces the listener
            // with one tied to the new cell.
            contentView.setOnClickListener(v ->  onCellClick(exchangeCell, v));
        }
        return false;
    }

    /**
     * Dispatches whatever getClickEvent() returns at tap time, using the holder's context.
     */
    private void onCellClick(OrderExchangeCell cell, View v) {
        EventCenter.dispatch(context, cell.getClickEvent());
    }


    public static final class OrderExchangeViewHolderFactory implements ViewHolderFactory {

        @Override
        public final View create(Context context, ViewGroup parent) {
            OrderExchangeViewHolder holder = new OrderExchangeViewHolder(context);
            View view = holder.getView(parent);
            view.setTag(holder);
            return view;
        }
    }
}
