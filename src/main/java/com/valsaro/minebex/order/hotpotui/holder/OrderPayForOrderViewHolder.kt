/*
 * Renders an OrderPayForOrderCell as rows inside one container. Each bind clears the container and
 * inflates one row per TradePayForItem showing its text and status. Each row gets an
 * OrderPayForOrderClickListener that posts that item's click event. The factory creates the
 * holder's view and stores the holder in its tag.
 */
package com.valsaro.minebex.order.hotpotui.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.valsaro.minebex.corebusiness.R
import com.valsaro.minebex.hbhotplugui.cell.ItemCell
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory
import com.valsaro.minebex.order.hotpotui.cell.OrderPayForOrderCell
import com.valsaro.minebex.trade.CornerCellHolder

class OrderPayForOrderViewHolder(context: Context) : CornerCellHolder(context) {

    /**
     * Null until onCreateView runs. The ?. calls skip the container until then.
     */
    private var container: ViewGroup? = null
    override fun onCreateView(parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.order_pay_for_order_cell, parent, false)
        container = view.findViewById<ViewGroup>(R.id.item_container)
        return view
    }

    override fun bind(data: Any?): Boolean {
        val cell = data as ItemCell<*>?
        container?.removeAllViews()
        if (cell is OrderPayForOrderCell) {
            cell.getItems().forEach { item ->
                val view = LayoutInflater.from(context).inflate(R.layout.order_pay_for_item_cell, container, false)
                val title = view.findViewById<TextView>(R.id.tv_text_title)
                val status = view.findViewById<TextView>(R.id.tv_text_status)
                ViewHelper.setText(title, item.text)
                ViewHelper.setText(status, item.status)
                // Each row has its own listener holding its own item, so a click posts only that
                // row's event.
                view.setOnClickListener(OrderPayForOrderClickListener(this, item))
                container?.addView(view)
            }
        }
        return false
    }

    class OrderPayForOrderViewHolderFactory : ViewHolderFactory {
        override fun create(context: Context, parent: ViewGroup): View {
            val holder = OrderPayForOrderViewHolder(context)
            return holder.createView(parent).apply { tag = holder }
        }
    }
}
