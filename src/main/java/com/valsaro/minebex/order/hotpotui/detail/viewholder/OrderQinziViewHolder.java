/*
 * Shows a two-text parent-child trip info row from an OrderQinziCell and routes a click on the
 * whole row to EventCenter. createView caches the container and both text views. Each bind
 * refreshes the texts and installs a new click listener bound to that cell. Other ItemCell types
 * leave the row untouched, and bind always returns false.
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
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderQinziCell;
import com.valsaro.minebex.utils.ViewBindUtils;

/**
 * 亲子游信息
 */
public final class OrderQinziViewHolder extends BaseViewHolder {

    private View containerView;
    private TextView leftTextView;
    private TextView rightTextView;

    public OrderQinziViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        containerView = LayoutInflater.from(mContext).inflate(R.layout.layout_order_detail_qinzi, viewGroup, false);
        leftTextView = containerView.findViewById(R.id.tv_left_text);
        rightTextView = containerView.findViewById(R.id.tv_right_text);
        return containerView;
    }

    @Override
    public boolean bind(Object obj) {
        ItemCell itemCell = (ItemCell) obj;
        // A non-ItemCell argument throws ClassCastException in the cast above; other ItemCell
        // subtypes are ignored.
        if (itemCell instanceof OrderQinziCell) {
            final OrderQinziCell cell = (OrderQinziCell) itemCell;
            ViewBindUtils.setText(leftTextView, cell.getLeftText());
            ViewBindUtils.setText(rightTextView, cell.getRightText());
            // The cell is captured in the listener, so a click dispatches the event of the cell
            // from this bind.
            containerView.setOnClickListener(new QinziClickListener(this, cell));
        }
        return false;
    }

    public static final class QinziViewHolderFactory implements ViewHolderFactory {

        @Override
        public View createView(Context context, ViewGroup parent) {
            OrderQinziViewHolder viewHolder = new OrderQinziViewHolder(context);
            // The holder is stored as the view's tag so later code can recover it from the row.
            View itemView = viewHolder.buildView(parent);
            itemView.setTag(viewHolder);
            return itemView;
        }
    }
}
