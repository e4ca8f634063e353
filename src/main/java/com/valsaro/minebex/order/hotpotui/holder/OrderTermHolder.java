/*
 * Shows an order's instalment state as a single text line. When the cell is clickable, the line's
 * parent view dispatches the cell's click event. onCreateView inflates the layout and keeps only
 * the text view, and onBindData fills it and returns false whether or not the cell matched. The
 * Creator tags the created view with the holder.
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
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.order.hotpotui.cell.OrderTermCell;
import com.valsaro.minebex.trade.CornerCellHolder;

/**
 * @description：分期
 */

public final class OrderTermHolder extends CornerCellHolder {
    private TextView stateView;

    public OrderTermHolder(Context context) {
        super(context);
    }

    @Override
    public final boolean onBindData(Object itemcell) {
        ItemCell itemCell = (ItemCell) itemcell;
        if (itemCell instanceof OrderTermCell) {
            // Kept as a final local rather than a field, so each listener dispatches the event of
            // the cell it was created for.
            final OrderTermCell cell = (OrderTermCell) itemCell;
            ViewHelper.setText(stateView, cell.getTitle(), View.GONE);
            if (cell.isClickable()) {
                ((View) stateView.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventCenter.dispatch(mContext, cell.getClickEvent());
                    }
                });
            } else {
                ((View) stateView.getParent()).setOnClickListener(null);
            }
        }
        return false;
    }

    @Override
    public final View onCreateView(ViewGroup viewGroup) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_list_term_view, viewGroup, false);
        stateView = view.findViewById(R.id.order_list_tv_term_state);
        return view;
    }

    public static final class Creator implements ViewHolderFactory {
        @Override
        public final View create(Context context, ViewGroup viewGroup) {
            OrderTermHolder holder = new OrderTermHolder(context);
            View view = holder.createView(viewGroup);
            view.setTag(holder);
            return view;
        }
    }
}
