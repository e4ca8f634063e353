/*
 * Paged RecyclerView adapter for BrandItemListBean rows. Every item read through getItem is
 * stamped with the adapter's eventId. View types 1 to 4 come from each item's viewType, and any
 * other value is resolved by BizAdapterHelper. On bind, the switch flag read from preferences is
 * pushed to holders that accept it, and the highest bound position is tracked for getExtraCount
 * until resetMaxBoundPosition clears it.
 */
package com.torvilia.xretail.brand.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.biz.adapter.BizAdapterHelper
import com.torvilia.xretail.biz.holder.BaseBizVH
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.brand.home.adapter.viewholder.EmptyItemVH
import com.torvilia.xretail.brand.home.adapter.viewholder.OneLineDoubleSingleVH
import com.torvilia.xretail.brand.home.adapter.viewholder.QualiVH
import com.torvilia.xretail.brand.home.request.model.BrandItemListBean
import com.torvilia.xretail.sdk.fragment.ItemCountProvider
import com.torvilia.xretail.sdk.priceswitch.BooleanCallback
import com.torvilia.xretail.sdk.utils.AnalyticsTracker
import com.valsaro.minebex.AppContext
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter
import com.valsaro.minebex.utils.PreferenceUtils
import kotlin.math.max

open class BrandDetailHomeAdapter(context: Context?, eventId: String?)
    : PageRecyclerViewAdapter<BrandItemListBean>(context, ArrayList()), ItemCountProvider {

    /**
     * When not null, buildDumpData writes the visible range into this map. When null, that step is
     * skipped.
     */
    @JvmField
    var extraParams: MutableMap<String, Any>? = null
    /**
     * Read once at construction, defaulting to true when the key is absent.
     */
    @JvmField
    var switchEnabled: Boolean = PreferenceUtils.getBoolean(AppContext.getApplication(), KEY_SWITCH_STATUS_KEY, true)

    /**
     * This mutates the stored item, so each read overwrites its eventId with the adapter's value,
     * even when that value is null.
     */
    override fun getItem(position: Int): BrandItemListBean {
        return super.getItem(position).apply {
            this.eventId = this@BrandDetailHomeAdapter.eventId
        }
    }

    /**
     * Highest position bound so far; binding positions 0, 5 and then 3 leaves 5.
     */
    private var maxPosition: Int = 0
    override fun getExtraCount(): Int {
        return maxPosition
    }

    override fun resetMaxBoundPosition() {
        super.resetMaxBoundPosition()
        maxPosition = 0
    }

    /**
     * This initializer runs before the init block below, so the constructor value set there is
     * kept.
     */
    private var eventId: String? = null

    init {
        this.eventId = eventId
    }

    override fun createItemViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return when (i) {
            1 -> EmptyItemVH.create(group.context, group)
            2 -> QualiVH.create(group.context, group)
            4 -> {
                val context = group.context
                val view: View = LayoutInflater.from(context)
                    .inflate(R.layout.brand_detail_home_list_one_line_double_single_vh, group, false)
                OneLineDoubleSingleVH(view, context)
            }
            else -> BizAdapterHelper.createViewHolder(group, i, "brand")
        }
    }

    /**
     * A viewType of 3 maps to type 3, which has no case in createItemViewHolder, so
     * BizAdapterHelper creates that holder with "brand".
     */
    override fun getDataItemType(position: Int): Int {
        val listBean: BrandItemListBean = attachEventId(position)
        return when {
            listBean.viewType == 1 -> 1
            listBean.viewType == 2 -> 2
            listBean.viewType == 3 -> 3
            listBean.viewType == 4 -> 4
            else -> BizAdapterHelper.getViewType(listBean)
        }
    }

    override fun bindItemViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        if (viewHolder is BaseBizVH) {
            // The flag is set before bindData so the holder can use it while binding.
            if (viewHolder is BooleanCallback) {
                (viewHolder as BooleanCallback).onChanged(switchEnabled)
            }
            @Suppress("UNCHECKED_CAST")
            (viewHolder as BaseBizVH).bindData(attachEventId(i), i)
        }
        // This runs for every holder, including ones that receive no data.
        maxPosition = max(i, maxPosition)
    }

    override fun getItemId(position: Int): Long {
        // Ids equal positions, so they change when items shift.
        return position.toLong()
    }

    private fun attachEventId(position: Int): BrandItemListBean {
        return getItem(position)
    }

    override fun buildDumpData(startRange: Int, endRange: Int, params: MutableMap<Any, Any>?): Any? {
        extraParams?.apply {
            // The range is added before delegating; params passes through unchanged.
            this["dump_position"] = AnalyticsTracker.formatRange(startRange, endRange)
        }
        return super.buildDumpData(startRange, endRange, params)
    }

    companion object {
        const val KEY_SWITCH_STATUS_KEY = "brand_switch_status"
    }
}
