/*
 * Renders an OrderPayForProductCell as rows like the order cell, and also colors the root view.
 * onCreateView saves the inflated layout's original background so that a negative color can
 * restore it. Any other color is painted with one reused ColorDrawable. Rows are rebuilt on every
 * bind, one per TradePayForItem, and each posts its own click event through EventCenter.
 */
package com.valsaro.minebex.order.hotpotui.holder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.valsaro.minebex.corebusiness.R
import com.valsaro.minebex.hbhotplugui.cell.ItemCell
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory
import com.valsaro.minebex.order.hotpotui.cell.OrderPayForProductCell
import com.valsaro.minebex.trade.CornerCellHolder

class OrderPayForProductViewHolder(context: Context) : CornerCellHolder(context) {
    private var container: ViewGroup? = null
    /**
     * Captured once from the inflated root, so a later negative color can put it back after a
     * color was applied.
     */
    private var background: Drawable? = null

    /**
     * One drawable is shared across binds. Setting its color changes the view that currently uses
     * it.
     */
    private val colorBackground = ColorDrawable()

    override fun onCreateView(parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.order_pay_for_product_cell, parent, false)
        container = view.findViewById<ViewGroup>(R.id.item_container)
        background = view.background
        return view
    }

    /**
     * Data that is not an ItemCell throws ClassCastException here. Null passes through and only
     * clears the rows.
     */
    override fun bind(data: Any?): Boolean {
        val cell = data as ItemCell<*>?
        return bindCell(cell)
    }

    private fun bindCell(cell: ItemCell<*>?): Boolean {
        // For a cell that is not an OrderPayForProductCell, only the rows are cleared and the
        // background stays as it was.
        container?.removeAllViews()
        if (cell is OrderPayForProductCell) {
            val backgroundColor = cell.backgroundColor
            if (backgroundColor < 0) {
                // Negative color: fall back to the layout's original background
                contentView.background = background
            } else {
                try {
                    // If toHexColor or Color.parseColor throws, the exception is printed and
                    // contentView keeps its current background. The rows below are still built.
                    val colorValue = CornerCellHolder.toHexColor(backgroundColor)
                    colorBackground.color = Color.parseColor(colorValue)
                    contentView.background = colorBackground
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            cell.getItems().forEach { item ->
                val view = LayoutInflater.from(context).inflate(R.layout.order_pay_for_item_cell, container, false)
                val title = view.findViewById<TextView>(R.id.tv_text_title)
                val status = view.findViewById<TextView>(R.id.tv_text_status)
                ViewHelper.setText(title, item.text)
                ViewHelper.setText(status, item.status)
                // The anonymous listener captures this row's item and the holder's context, and
                // posts item.clickEvent just as OrderPayForOrderClickListener does.
                view.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View) {
                        EventCenter.postClickEvent(context, item.clickEvent)
                    }
                })
                container?.addView(view)
            }
        }
        return false
    }

    /**
     * Creates the holder's view through createView and stores the holder in its tag, like the
     * other factories here.
     */
    class OrderPayForProductViewHolderFactory : ViewHolderFactory {
        override fun create(context: Context, parent: ViewGroup): View {
            val holder = OrderPayForProductViewHolder(context)
            return holder.createView(parent).apply { tag = holder }
        }
    }

}
