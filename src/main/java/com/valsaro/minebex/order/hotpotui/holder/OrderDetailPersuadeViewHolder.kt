/*
 * Shows the text of an OrderDetailPersuadeCell in a single TextView. The factory makes a holder,
 * has it create its view through createView, and stores the holder in that view's tag.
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
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderDetailPersuadeCell

class OrderDetailPersuadeViewHolder(context: Context) : BaseViewHolder(context) {
    /**
     * Set only in onCreateView, so bind must not run before the view exists.
     */
    private lateinit var content: TextView

    override fun onCreateView(parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.trade_order_detail_persuade_view, parent, false)
        content = view.findViewById<TextView>(R.id.trade_order_detail_persuade_content)
        return view
    }

    override fun bind(data: Any?): Boolean {
        // Data that is not an ItemCell throws ClassCastException here. Null, or any other cell
        // type, leaves the text from the previous bind in place.
        val cell = data as ItemCell<*>?
        if (cell is OrderDetailPersuadeCell) {
            ViewHelper.setText(content, cell.getText())
        }
        return false
    }

    class OrderDetailPersuadeViewHolderFactory : ViewHolderFactory {
        override fun create(context: Context, parent: ViewGroup): View {
            val holder = OrderDetailPersuadeViewHolder(context)
            return holder.createView(parent).apply { tag = holder }
        }
    }
}
