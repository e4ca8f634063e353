/*
 * Dispatches through EventCenter the click event of the seller service cell currently bound to its
 * holder.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.view.View;

import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;

final class ServiceClickListener implements View.OnClickListener {

    private OrderSellerServiceViewHolder holder;

    ServiceClickListener(OrderSellerServiceViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Reads holder.cell at click time rather than a cell captured at bind.
        EventCenter.dispatch(holder.mContext, holder.cell.getClickEvent());
    }
}
