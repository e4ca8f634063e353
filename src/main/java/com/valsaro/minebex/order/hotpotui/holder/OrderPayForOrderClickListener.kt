/*
 * Click listener that posts a row item's clickEvent to EventCenter, using the owning holder's
 * context.
 */
package com.valsaro.minebex.order.hotpotui.holder

import android.view.View
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter
import com.valsaro.minebex.model.TradePayForItem

internal class OrderPayForOrderClickListener(private val holder: OrderPayForOrderViewHolder, private val item: TradePayForItem) : View.OnClickListener {
    override fun onClick(v: View) {
        EventCenter.postClickEvent(holder.context, item.clickEvent)
    }

}
