/*
 * Row view holder for an order-detail expense line that can lead somewhere else on tap. createView
 * inflates the layout and caches four child views, and bind must run after it. bind fills both
 * texts and colours from an OrderExpenseJumpCell and points the container's click at a listener
 * that reads jumpCell back from this holder. The Factory creates the holder, builds its view and
 * tags the view with the holder.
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
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderExpenseJumpCell;

public final class OrderExpenseJumpViewHolder extends BaseViewHolder {
    private TextView titleView;
    private TextView descView;
    private ImageView arrowView;
    private View jumpContainer;
    /**
     * Package-private so OrderExpenseJumpClickListener can read it at click time; it holds the
     * most recently bound cell.
     */
    OrderExpenseJumpCell jumpCell;

    public OrderExpenseJumpViewHolder(Context context) {
        super(context);
    }

    @Override
    public final boolean bind(Object object) {
        ItemCell cell = (ItemCell) object;
        if (cell instanceof OrderExpenseJumpCell) {
            jumpCell = (OrderExpenseJumpCell) cell;
            titleView.setText(jumpCell.getLeftText());
            // Color.parseColor throws on a string it cannot parse, so both colour fields must be
            // valid, e.g. "#333333". Unlike the line holder, no '#' is added here and nothing is
            // caught.
            titleView.setTextColor(Color.parseColor(jumpCell.getLeftColor()));
            descView.setText(jumpCell.getRightText());
            descView.setTextColor(Color.parseColor(jumpCell.getRightColor()));
            // The arrow shows only when the cell carries a click event, but the container gets a
            // listener either way.
            ViewHelper.setVisible(arrowView, jumpCell.getClickEvent() != null);
            jumpContainer.setOnClickListener(new OrderExpenseJumpClickListener(this));

        }
        // Returns false on every path; a cell of another type leaves the views unchanged.
        return false;
    }


    @Override
    public final View createView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_order_detail_youhui_item, parent, false);
        titleView = view.findViewById(R.id.tv_title);
        descView = view.findViewById(R.id.tv_desc);
        arrowView = view.findViewById(R.id.img_target_arrow);
        jumpContainer = view.findViewById(R.id.ll_jump_container);
        return view;
    }

    public final static class Factory implements ViewHolderFactory {
        @Override
        public final View create(Context context, ViewGroup parent) {
            OrderExpenseJumpViewHolder viewHolder = new OrderExpenseJumpViewHolder(context);
            View view = viewHolder.buildView(parent);
            // Tagging the view with its holder lets code that has only the view get the holder
            // back through getTag.
            view.setTag(viewHolder);
            return view;
        }
    }
}
