/*
 * Shows purchase items as rows of a paged RecyclerView list. onCreateItemViewHolder inflates the
 * row layout. onBindItemViewHolder takes the item at the position, stores it on the holder,
 * attaches a click listener that carries both item and position, and then sets every view from the
 * item's saleStatus, title, price and earn. "saleOut" disables the title and prefix, gives the
 * price the second color, shows the status image and hides the checkbox. Each bind sets visibility
 * and enabled state on every call, so a recycled row does not keep the previous item's state.
 */
package com.torvilia.xretail.store.purchase.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.purchase.model.StorePurchaseItem
import com.torvilia.xretail.store.purchase.viewholder.StorePurchaseViewHolder
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.utils.DensityUtils

class StorePurchaseAdapter(fragment: Fragment, list: List<StorePurchaseItem>?) : PageRecyclerViewAdapter<StorePurchaseItem>(fragment, list) {

    override fun onCreateItemViewHolder(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return StorePurchaseViewHolder(LayoutInflater.from(context).inflate(R.layout.store_purchase_item, group, false))
    }

    /** The payload of a row changed in place: the row's item, rebound whole. */
    fun getPayload(position: Int): Any? = getItem(position)

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // Any other holder type is returned without binding.
        if (holder !is StorePurchaseViewHolder) {
            return
        }
        val item = getItem(position)
        holder.item = item
        holder.itemView.setOnClickListener(StorePurchaseViewHolder.ItemClickListener(item, position))
        // The literal is on the left, so a null item or status compares false: neither the on-sale
        // label nor the status image shows, and the title stays enabled.
        ViewHelper.setVisible(holder.tvStorePurchaseItemOnSale, "onSale" == holder.item?.saleStatus)
        ViewHelper.setVisible(holder.imgStorePurchaseItemStatus, "saleOut" == holder.item?.saleStatus)
        holder.tvStorePurchaseItemTitle.isEnabled = "saleOut" != holder.item?.saleStatus
        holder.tvStorePurchaseItemPrefix.isEnabled = "saleOut" != holder.item?.saleStatus
        // The price text and its tag share the same rule: the first color unless the status is
        // "saleOut".
        holder.tvStorePurchaseItemPrice.setPriceTextColor(if ("saleOut" != holder.item?.saleStatus) Color.parseColor("#FF333333") else Color.parseColor("#FFB8B8B8"))
        holder.tvStorePurchaseItemPrice.setTagColor(if ("saleOut" != holder.item?.saleStatus) Color.parseColor("#FF333333") else Color.parseColor("#FFB8B8B8"))
        ImageLoader.with(holder.itemView.context).build()
                .load(holder.item?.image)
                .into(holder.imgStorePurchaseItem)
        ViewHelper.setText(holder.tvStorePurchaseItemTitle, holder.item?.title)
        ViewHelper.setText(holder.tvStorePurchaseItemPrefix, "零售价")
        // The price is set only when it is non-null.
        holder.item?.price?.let { holder.tvStorePurchaseItemPrice.setPrice(it) }
        ViewHelper.setText(holder.tvStorePurchaseItemEarn, "赚")
        // earn is formatted through DensityUtils.formatPrice with 100, and a null item gives null
        // text.
        ViewHelper.setText(holder.tvStorePurchaseItemEarnPrice, holder.item?.let { DensityUtils.formatPrice(it.earn, 100) })
        // The earn label and amount are hidden only when an item exists and its earn is 0.
        ViewHelper.setVisible(holder.tvStorePurchaseItemEarn, holder.item == null || holder.item?.earn != 0)
        ViewHelper.setVisible(holder.tvStorePurchaseItemEarnPrice, holder.item == null || holder.item?.earn != 0)
        holder.item?.saleStatus.equals("saleOut")
        // The status image always gets the same drawable, and the visibility set earlier decides
        // whether it shows.
        ImageLoader.with(holder.itemView.context).build()
                .load(R.drawable.store_ic_loot_all)
                .into(holder.imgStorePurchaseItemStatus)

        // The nullable String.equals returns false for a null status, so the checkbox shows in
        // that case.
        ViewHelper.setVisible(holder.imgStorePurchaseItemCheck, !holder.item?.saleStatus.equals("saleOut"))

        if (!holder.item?.saleStatus.equals("saleOut")) {
            // For example, "canBuy" with selected true gives enable_checked, and "canBuy" without
            // it gives enable. "onSale" gives disable_checked, and a null or any other status
            // gives disable.
            val drawable = when (holder.item?.saleStatus) {
                "canBuy" -> if (holder.item?.selected == true) R.drawable.store_ic_checkbox_enable_checked else R.drawable.store_ic_checkbox_enable
                "onSale" -> R.drawable.store_ic_checkbox_disable_checked
                else -> R.drawable.store_ic_checkbox_disable
            }
            ImageLoader.with(holder.itemView.context)
                    .load(drawable)
                    .into(holder.imgStorePurchaseItemCheck)
        }
    }
}
