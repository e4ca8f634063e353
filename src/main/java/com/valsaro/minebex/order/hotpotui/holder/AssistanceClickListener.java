/*
 * Handles taps on the assistance module container by dispatching the bound cell's click event
 * through EventCenter with the holder's context, then records an analytics click. Each binding
 * creates a fresh listener that captures that binding's cell.
 */
package com.valsaro.minebex.order.hotpotui.holder;

import android.view.View;

import com.valsaro.minebex.analyse.AnalyseManager;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.order.hotpotui.cell.OrderAssistanceCell;

final class AssistanceClickListener implements View.OnClickListener {
    private AssistanceViewHolder holder;
    private OrderAssistanceCell cell;

    AssistanceClickListener(AssistanceViewHolder holder, OrderAssistanceCell cell) {
        this.holder = holder;
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        EventCenter.dispatch(holder.context, cell.getClickEvent());
        AnalyseManager.getInstance().recordClick(null, "订单详情页_助力清单模块_点击", null);
    }
}
