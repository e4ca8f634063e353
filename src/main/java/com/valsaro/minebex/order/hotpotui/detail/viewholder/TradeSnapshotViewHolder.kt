/*
 * Shows a snapshot cell made of a text and a button whose click dispatches the cell's event
 * through EventCenter. createView fills the two lateinit views and must run before bindCell. The
 * factory creates a holder, builds its view and tags the view with the holder. bindCell ignores
 * cells of any other type and leaves the earlier content in place.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.valsaro.minebex.corebusiness.R
import com.valsaro.minebex.hbhotplugui.cell.ItemCell
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderTradeSnapshotCell

class TradeSnapshotViewHolder(context: Context?) : BaseViewHolder(context) {
    private lateinit var textView: TextView
    private lateinit var buttonView: TextView

    override fun bindCell(o: Any?): Boolean {
        val cell = o as ItemCell<Any>?
        if (cell is OrderTradeSnapshotCell) {
            ViewHelper.setText(textView, cell.text)
            ViewHelper.setText(buttonView, cell.btn)
            // A new listener is created on each bind and captures the current cell, so a rebound
            // holder dispatches the latest cell's event.
            buttonView.setOnClickListener(TradeSnapshotClickListener(this, cell))
        }
        return false
    }

    override fun createView(group: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.trade_snapshot_cell_item, group, false)
        textView = view.findViewById(R.id.text)
        buttonView = view.findViewById(R.id.btn)
        return view
    }

    class TradeSnapshotFactory : ViewHolderFactory {
        override fun createView(context: Context, parent: ViewGroup): View {
            val holder = TradeSnapshotViewHolder(context)
            val view = holder.buildView(parent)
            view.tag = holder
            return view
        }
    }

    private class TradeSnapshotClickListener(private val holder: TradeSnapshotViewHolder, private val cell: ItemCell<Any>) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The cast holds because bindCell creates this listener only for
            // OrderTradeSnapshotCell instances.
            val event = (cell as OrderTradeSnapshotCell).clickEvent
            EventCenter.dispatch(holder.context, event)
        }
    }

}
