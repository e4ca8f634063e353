/*
 * Dispatches the ask-all cell's click event through EventCenter, reading holder.cell at tap time
 * so the tap uses whichever cell is bound then.
 */
package com.valsaro.minebex.order.hotpotui.holder;

import android.view.View;

import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;

final class AskAllClickListener implements View.OnClickListener {
    private AskAllViewHolder holder;

    AskAllClickListener(AskAllViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        EventCenter.dispatch(holder.mContext, holder.cell.getClickEvent());
    }
}
