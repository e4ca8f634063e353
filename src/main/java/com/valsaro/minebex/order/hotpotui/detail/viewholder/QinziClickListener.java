/*
 * Dispatches through EventCenter the click event of the OrderQinziCell captured when the row was
 * bound, using its holder's context.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.view.View;

import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderQinziCell;

final class QinziClickListener implements View.OnClickListener {

    private OrderQinziViewHolder holder;
    private OrderQinziCell cell;

    QinziClickListener(OrderQinziViewHolder holder, OrderQinziCell cell) {
        this.holder = holder;
        this.cell = cell;
    }

    @Override
    public void onClick(View view) {
        // The event is fetched from the captured cell on each click.
        EventCenter.dispatch(holder.mContext, cell.getClickEvent());
    }
}
