/*
 * Lists second-level filter tabs. setData stores the list and refreshes it. Each bind sets the
 * tab's text, selected state and background, and gives the holder the shared FilterItemCallback.
 * It also installs a click listener carrying the tab, the holder and the bound position.
 */
package com.torvilia.xretail.material.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.material.holder.FilterItemCallback
import com.torvilia.xretail.material.holder.MaterialFilterViewHolder
import com.torvilia.xretail.material.model.MaterialSecTabModel
import com.valsaro.minebex.utils.DensityUtils

/**
 * 二级tab列表
 *
 */
class MaterialSecTabAdapter(
    private val context: Context?,
    private val tabSelectListener: FilterItemCallback?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This can also be assigned directly, which does not trigger a refresh the way setData does.
     */
    var secTabs: List<MaterialSecTabModel>? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val filterViewHolder = holder as MaterialFilterViewHolder

        // The first tab gets an 8dp left inset. Every other tab is set back to 0 because a
        // recycled view keeps its old margin.
        if (position == 0) {
            setLeftMargin(filterViewHolder, 8f)
        } else {
            setLeftMargin(filterViewHolder, 0f)
        }

        // The callback is reassigned on every bind, even when it is null, so a recycled holder
        // never keeps another callback.
        filterViewHolder.listener = tabSelectListener
        val secTab = secTabs?.get(position)
        if (secTab != null) {
            filterViewHolder.filterItem.text = secTab.secTabName
            filterViewHolder.filterItem.isSelected = secTab.checked
            // Top tabs show red when checked and grey when not. Non-top tabs are always white,
            // whatever their checked state.
            if (secTab.top) {
                if (secTab.checked) {
                    filterViewHolder.filterItem.background = filterViewHolder.redBackground
                } else {
                    filterViewHolder.filterItem.background = filterViewHolder.greyBackground
                }
            } else {
                filterViewHolder.filterItem.background = filterViewHolder.whiteBackground
            }

            // The position is captured at bind time. No listener is set when secTab is null.
            holder.itemView.setOnClickListener(MaterialFilterViewHolder.FilterItemClickListener(secTab, filterViewHolder, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MaterialFilterViewHolder(parent.context, parent)
    }

    fun setData(data: List<MaterialSecTabModel>?) {
        // Null is stored as an empty list, so getItemCount returns 0 either way.
        this.secTabs = if (data != null) data else ArrayList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return secTabs?.size ?: 0
    }

    companion object {

        /**
         * This is kept in the companion, so it uses only the holder and needs no adapter instance.
         */
        private fun setLeftMargin(holder: RecyclerView.ViewHolder, dp: Float) {
            val lp = holder.itemView.layoutParams
            if (lp is RecyclerView.LayoutParams) {
                lp.leftMargin = DensityUtils.dip2px(dp)
            }
        }
    }
}
