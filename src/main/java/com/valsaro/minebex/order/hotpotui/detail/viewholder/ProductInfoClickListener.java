/*
 * Dispatches the click event of the product cell currently bound to an OrderProductViewHolder,
 * using that holder's context.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.view.View;

import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;

final class ProductInfoClickListener implements View.OnClickListener {

    private OrderProductViewHolder holder;

    ProductInfoClickListener(OrderProductViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Reads productCell at click time, so a click acts on the latest bind.
        EventCenter.dispatch(holder.mContext, holder.productCell.getClickEvent());
    }
}
