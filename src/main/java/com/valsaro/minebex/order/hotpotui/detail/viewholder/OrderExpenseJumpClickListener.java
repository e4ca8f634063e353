/*
 * Click listener for the expense-jump row that sends the click event of the cell its holder last
 * bound to EventCenter.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.view.View;

import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;

final class OrderExpenseJumpClickListener implements View.OnClickListener {
    private OrderExpenseJumpViewHolder holder;

    OrderExpenseJumpClickListener(OrderExpenseJumpViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        // The cell is read from the holder when the click happens, so a later bind changes what is
        // dispatched.
        EventCenter.dispatch(holder.context, holder.jumpCell.getClickEvent());
    }
}
