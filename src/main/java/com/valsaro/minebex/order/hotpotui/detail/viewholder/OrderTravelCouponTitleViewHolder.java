/*
 * Shows one title line in an order's travel-coupon section. The Factory builds the view through
 * the inherited buildView and tags it with the holder, so the holder stays reachable from the
 * view. bind then writes the title cell's left text into titleView, which createView must have set
 * up first.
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
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderTravelCouponTitleCell;

public final class OrderTravelCouponTitleViewHolder extends BaseViewHolder {
    /**
     * Assigned only in createView, so a bind before the view exists would throw a
     * NullPointerException.
     */
    private TextView titleView;

    private OrderTravelCouponTitleCell titleCell;

    public OrderTravelCouponTitleViewHolder(Context context) {
        super(context);
    }

    @Override
    public final View createView(ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.layout_order_travel_coupon_title, parent, false);
        titleView = convertView.findViewById(R.id.tv_title);
        return convertView;
    }

    @Override
    public final boolean bind(Object obj) {
        // An object that is not an ItemCell throws ClassCastException here. A null passes the
        // cast, fails the instanceof check, and leaves the holder unchanged.
        ItemCell cell = (ItemCell) obj;
        if (cell instanceof OrderTravelCouponTitleCell) {
            titleCell = (OrderTravelCouponTitleCell) cell;
            titleView.setText(titleCell.getLeftText());
        }
        // Returns false whether or not the cell matched.
        return false;
    }

    public static final class Factory implements ViewHolderFactory {
        @Override
        public final View create(Context context, ViewGroup parent) {
            OrderTravelCouponTitleViewHolder holder = new OrderTravelCouponTitleViewHolder(context);
            View view = holder.buildView(parent);
            view.setTag(holder);
            return view;
        }
    }
}
