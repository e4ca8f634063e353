/*
 * Row view holder for the order-detail payment line, showing a left title and a payment text.
 * createView inflates the payment layout and caches both text views, and bind then fills them from
 * an OrderPaymentCell. The Factory creates the holder, builds its view and tags the view with it.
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
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderPaymentCell;

public final class OrderPaymentViewHolder extends BaseViewHolder {
    private TextView leftTitleView;
    private TextView paymentView;
    private OrderPaymentCell paymentCell;

    public OrderPaymentViewHolder(Context context) {
        super(context);
    }

    @Override
    public final boolean bind(Object object) {
        ItemCell cell = (ItemCell) object;
        // A null cell or a cell of another type leaves both texts unchanged. No colours or click
        // handling are set here.
        if (cell instanceof OrderPaymentCell) {
            paymentCell = (OrderPaymentCell) cell;
            leftTitleView.setText(paymentCell.getLeftText());
            paymentView.setText(paymentCell.getRightText());
        }
        // Returns false on every path.
        return false;
    }


    @Override
    public final View createView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_order_detail_payment_item, parent, false);
        paymentView = view.findViewById(R.id.tv_payment);
        leftTitleView = view.findViewById(R.id.tv_left_title);
        return view;
    }

    public final static class Factory implements ViewHolderFactory {
        @Override
        public final View create(Context context, ViewGroup parent) {
            OrderPaymentViewHolder viewHolder = new OrderPaymentViewHolder(context);
            View view = viewHolder.buildView(parent);
            // The tag lets code that has only the view get the holder back with getTag.
            view.setTag(viewHolder);
            return view;
        }
    }
}
