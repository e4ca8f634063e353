/*
 * Dispatches a fixed click event for the product row's action button through EventCenter, using
 * the owning holder's context. The event is built once, when the button is bound.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.view.View;

import com.valsaro.minebex.hbhotplugui.clickevent.ClickEvent;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;

final class ButtonClickListener implements View.OnClickListener {

    private OrderProductViewHolder holder;
    private ClickEvent clickEvent;

    ButtonClickListener(OrderProductViewHolder holder, ClickEvent clickEvent) {
        this.holder = holder;
        this.clickEvent = clickEvent;
    }

    @Override
    public void onClick(View view) {
        // The context is read from the holder on each click, while the event stays the one
        // captured at construction.
        EventCenter.dispatch(holder.mContext, clickEvent);
    }
}
