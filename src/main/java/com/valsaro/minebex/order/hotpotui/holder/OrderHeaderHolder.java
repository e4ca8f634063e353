/*
 * Binds an order's time text into a single header row. onCreateView inflates the layout and keeps
 * the time view, and onBindData copies the time from an OrderHeaderCell into it, returning false
 * whether or not the cell matched. The Creator builds the holder, creates its view and tags the
 * view with the holder.
 */
package com.valsaro.minebex.order.hotpotui.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.order.hotpotui.cell.OrderHeaderCell;
import com.valsaro.minebex.trade.CornerCellHolder;

@Deprecated
public final class OrderHeaderHolder extends CornerCellHolder {
    private TextView timeView;
    /**
     * Set on each matching bind and not read anywhere else in this class.
     */
    private OrderHeaderCell headerCell;

    public OrderHeaderHolder(Context context) {
        super(context);
    }

    @Override
    public final View onCreateView(ViewGroup viewGroup) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_list_trade_header_view, viewGroup, false);
        timeView = view.findViewById(R.id.order_list_tv_trade_time);
        return view;
    }

    @Override
    public final boolean onBindData(Object itemcell) {
        ItemCell itemCell = (ItemCell) itemcell;
        if (itemCell instanceof OrderHeaderCell) {
            headerCell = (OrderHeaderCell) itemCell;
            // A cell of another type skips this, so the time view keeps whatever text an earlier
            // bind left in it.
            ViewHelper.setText(timeView, headerCell.getOrderTime(), View.GONE);
        }
        return false;
    }

    public static final class Creator implements ViewHolderFactory {
        @Override
        public final View create(Context context, ViewGroup viewGroup) {
            OrderHeaderHolder holder = new OrderHeaderHolder(context);
            View view = holder.createView(viewGroup);
            view.setTag(holder);
            return view;
        }
    }
}
