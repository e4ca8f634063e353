/*
 * Renders a list of StoreSetting rows in a RecyclerView and picks a holder class from each item's
 * type string. getItemViewType maps that string to an int from 0 to 6, and onCreateViewHolder maps
 * the int back to a holder, so the two when tables must stay in step. items is a public mutable
 * list that the caller fills, and binding indexes straight into it.
 */
package com.torvilia.xretail.store.setting.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torvilia.xretail.store.setting.holder.BaseSettingHolder
import com.torvilia.xretail.store.setting.holder.StoreInfoHolder
import com.torvilia.xretail.store.setting.holder.StoreLabelHolder
import com.torvilia.xretail.store.setting.holder.StoreSettingCommissionHolder
import com.torvilia.xretail.store.setting.holder.StoreShareConfigHolder
import com.torvilia.xretail.store.setting.holder.StoreShippingSettingHolder
import com.torvilia.xretail.store.setting.holder.StoreStyleHolder
import com.torvilia.xretail.store.setting.holder.StoreUnknownHolder
import com.torvilia.xretail.store.setting.model.StoreSetting

class StoreSettingAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var items = ArrayList<StoreSetting>()

    /**
     * Code 6, and any other unlisted int, falls to StoreUnknownHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> StoreInfoHolder(context, parent)
            1 -> StoreLabelHolder(context, parent)
            2 -> StoreSettingCommissionHolder(context, parent)
            3 -> StoreShareConfigHolder(context, parent)
            4 -> StoreStyleHolder(context, parent)
            5 -> StoreShippingSettingHolder(context, parent)
            else -> StoreUnknownHolder(context, parent)
        }

    /**
     * Every holder must extend BaseSettingHolder or the cast throws. Only the last row gets a
     * bottom margin of 10, so with 3 items only position 2 does. Resetting the margin to 0 for
     * other rows stops a recycled holder keeping the last row's margin.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as BaseSettingHolder).run {
            bind(items[position])
            if (position == items.size - 1) {
                applyBottomMargin(10f)
            } else {
                applyBottomMargin(0f)
            }
        }

    override fun getItemCount(): Int = items.size

    /**
     * A null type becomes "unknown", which, like any unlisted string, yields 6.
     */
    override fun getItemViewType(position: Int): Int =
        when (items[position].type ?: "unknown") {
            "storeInfo" -> 0
            "label" -> 1
            "commissionSetting" -> 2
            "shareConfig" -> 3
            "storeStyle" -> 4
            "shippingSetting" -> 5
            else -> 6
        }
}
