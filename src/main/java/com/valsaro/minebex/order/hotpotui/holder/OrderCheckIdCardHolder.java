/*
 * Shows an order-list bar for identity card checking, with a left and a right title, and
 * dispatches the cell's click event when the bar is tapped. onCreateView inflates the layout and
 * caches the container and both title views, and onBindData writes into those cached views, so it
 * relies on view creation having run first. The last matching cell is kept in a field that the
 * click listener reads when tapped.
 */
package com.valsaro.minebex.order.hotpotui.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.order.hotpotui.cell.OrderCheckIDCardCell;
import com.valsaro.minebex.trade.CornerCellHolder;

/**
 * 订单列表身份证校验栏
 */
public final class OrderCheckIdCardHolder extends CornerCellHolder {
    private LinearLayout container;
    private TextView leftTitle, rightTitle;
    /**
     * Package-private and replaced on each matching bind; the listener reads it at click time, so
     * a tap dispatches the event of the most recently bound cell.
     */
    OrderCheckIDCardCell cell;

    public OrderCheckIdCardHolder(Context context) {
        super(context);
    }

    @Override
    public final boolean onBindData(Object itemcell) {
        // A null argument casts without error and fails the instanceof test, giving false; an
        // object that is not an ItemCell throws ClassCastException here.
        ItemCell itemCell = (ItemCell) itemcell;
        if (itemCell instanceof OrderCheckIDCardCell) {
            cell = (OrderCheckIDCardCell) itemCell;
            ViewHelper.setText(leftTitle, cell.getLeftTitle(), View.GONE);
            ViewHelper.setText(rightTitle, cell.getRightTitle(), View.GONE);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventCenter.dispatch(mContext, cell.getClickEvent());
                }
            });
            // Returns true only when the cell matched; a non-matching cell leaves the earlier
            // titles and listener in place and returns false.
            return true;
        }
        return false;
    }

    @Override
    public final View onCreateView(ViewGroup viewGroup) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_list_check_id_card_view, viewGroup, false);
        container = (LinearLayout) view.findViewById(R.id.order_list_ll_check);
        leftTitle = (TextView) view.findViewById(R.id.order_list_tv_left_title);
        rightTitle = (TextView) view.findViewById(R.id.order_list_tv_right_title);
        return view;
    }

    public static final class Creator implements ViewHolderFactory {
        @Override
        public final View create(Context context, ViewGroup viewGroup) {
            OrderCheckIdCardHolder holder = new OrderCheckIdCardHolder(context);
            View view = holder.createView(viewGroup);
            view.setTag(holder);
            return view;
        }
    }
}
