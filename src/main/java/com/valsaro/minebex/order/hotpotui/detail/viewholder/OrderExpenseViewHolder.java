/*
 * Row view holder for a plain order-detail expense line with a left and a right text. createView
 * inflates the same layout the expense-jump holder uses and caches the title, description and
 * arrow views. bind then styles them from an OrderExpenseCell. No click handling is attached.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.content.Context;
import android.graphics.Color;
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
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderExpenseCell;

public final class OrderExpenseViewHolder extends BaseViewHolder {
    private TextView titleView;
    private TextView descView;
    private ImageView arrowView;
    private OrderExpenseCell expenseCell;

    public OrderExpenseViewHolder(Context context) {
        super(context);
    }

    @Override
    public final boolean bind(Object object) {
        ItemCell cell = (ItemCell) object;
        if (cell instanceof OrderExpenseCell) {
            expenseCell = (OrderExpenseCell) cell;
            titleView.setText(expenseCell.getLeftText());
            // Color.parseColor throws on a string it cannot parse, so both colour fields must be
            // valid colour strings such as "#999999".
            titleView.setTextColor(Color.parseColor(expenseCell.getLeftTextColor()));
            // The outstand flags pick the size: true gives 14 and false gives 12.
            // setTextSize(float) takes these as scaled pixels.
            titleView.setTextSize(expenseCell.getLeftOutstand() ? 14 : 12);
            descView.setText(expenseCell.getRightText());
            descView.setTextColor(Color.parseColor(expenseCell.getRightTextColor()));
            descView.setTextSize(expenseCell.getRightOutstand() ? 14 : 12);
            // The shared layout includes an arrow, but this row has no click action, so the arrow
            // is hidden on each bind.
            ViewHelper.setVisible(arrowView, false);

        }
        // Always returns false; a cell of another type leaves the views as they were.
        return false;
    }


    @Override
    public final View createView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_order_detail_youhui_item, parent, false);
        titleView = view.findViewById(R.id.tv_title);
        descView = view.findViewById(R.id.tv_desc);
        arrowView = view.findViewById(R.id.img_target_arrow);
        return view;
    }

    public final static class Factory implements ViewHolderFactory {
        @Override
        public final View create(Context context, ViewGroup parent) {
            OrderExpenseViewHolder viewHolder = new OrderExpenseViewHolder(context);
            View view = viewHolder.buildView(parent);
            view.setTag(viewHolder);
            return view;
        }
    }
}
