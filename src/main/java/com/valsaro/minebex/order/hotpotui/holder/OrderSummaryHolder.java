/*
 * Shows an order's summary row, made of a summary line, a left time text and a bottom-right title.
 * onCreateView caches the three text views, and bindCell fills them from an OrderSummaryCell kept
 * in a field, returning false in all cases. setSimpleMode reads that stored cell, so it depends on
 * a prior matching bind. Simple mode hides the summary and the bottom-right title, and leaving it
 * rewrites both from the cell.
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
import com.valsaro.minebex.order.adapter.simplemode.SimpleModeView;
import com.valsaro.minebex.order.hotpotui.cell.OrderSummaryCell;
import com.valsaro.minebex.trade.CornerCellHolder;

/**
 * 总结
 */
public final class OrderSummaryHolder extends CornerCellHolder implements SimpleModeView {
    private TextView summaryView;
    private TextView summaryTimeView;//时间
    private TextView rightBottomView;//右下角标题
    /**
     * Set on each matching bind; setSimpleMode reads it to restore text when leaving simple mode.
     */
    private OrderSummaryCell cell;

    public OrderSummaryHolder(Context context) {
        super(context);
    }

    @Override
    public final View onCreateView(ViewGroup viewGroup) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_list_summary_view, viewGroup, false);
        summaryView = view.findViewById(R.id.order_list_tv_summary);
        summaryTimeView = view.findViewById(R.id.order_list_tv_summary_time);
        rightBottomView=view.findViewById(R.id.right_bottom_title);
        return view;
    }

    @Override
    public final boolean onBindData(Object itemcell) {
        return bindCell((ItemCell) itemcell);
    }

    private boolean bindCell(ItemCell itemCell) {
        if (itemCell instanceof OrderSummaryCell) {
            cell = (OrderSummaryCell) itemCell;
            ViewHelper.setText(summaryView, cell.getSummaryInfo());
            // The time view takes the cell's mLeftTitle field.
            ViewHelper.setText(summaryTimeView, cell.mLeftTitle);
            ViewHelper.setText(rightBottomView,cell.mRightBottomTitle);
        }
        return false;
    }

    @Override
    public final void setSimpleMode(boolean isSimple) {
        // The time view is touched by neither branch, so it keeps whatever state binding gave it.
        if (isSimple) {
            summaryView.setVisibility(View.GONE);
            rightBottomView.setVisibility(View.GONE);
        } else {
            // Restores through the same calls bindCell uses, so the two views end up as they would
            // after a plain bind.
            ViewHelper.setText(summaryView, cell.getSummaryInfo());
            ViewHelper.setText(rightBottomView, cell.mRightBottomTitle);
        }
    }

    public static final class Creator implements ViewHolderFactory {
        @Override
        public final View create(Context context, ViewGroup viewGroup) {
            OrderSummaryHolder holder = new OrderSummaryHolder(context);
            View view = holder.createView(viewGroup);
            view.setTag(holder);
            return view;
        }
    }
}
