/*
 * Shows one sort option as a title plus a status icon. The constructor inflates the cell and sizes
 * it to a quarter of the screen width, which the adapter later overrides. bind colors the title
 * and picks the icon from the item's checked flag and sort order. Clicks go through a listener
 * object that holds the item and this holder, and it reads the holder's clickListener and mode
 * only when the click happens.
 */
package com.torvilia.xretail.home.sort

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.torvilia.xretail.home.R
import com.torvilia.xretail.home.model.maininfo.BrandSortModel
import com.torvilia.xretail.sdk.view.XRHorizontalScrollView
import com.valsaro.minebex.hbhotplugui.viewholder.BaseRecyclerHolder
import com.valsaro.minebex.utils.DensityUtils

class HomeSortItemViewHolder(context: Context, parent: ViewGroup?) : BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.home_sort_item, parent, false)) {
    private val titleView: TextView
    private val statusView: ImageView
    /**
     * Starts at a quarter of the screen width; the adapter replaces it with its share of the
     * container.
     */
    var itemWidth: Int = 0

    var clickListener: XRHorizontalScrollView.OnItemClickListener<BrandSortModel.Item>? = null
    var mode: Int = 1
    private val context: Context

    init {
        this.context = context
        titleView = itemView.findViewById(R.id.title)
        statusView = itemView.findViewById(R.id.status)
        itemWidth = DensityUtils.getScreenWidth(context) / 4
        val layoutParams = itemView.layoutParams
        layoutParams.width = itemWidth
    }

    override fun bind(modle: Any?): Boolean {
        // A null model changes nothing, not even the click listener left from the previous bind,
        // and the method still returns true.
        val item = modle as BrandSortModel.Item?
        if (item != null) {
            titleView.text = item.title
            // The status icon shows only for items whose type is "complex"; GONE hides it for
            // other types and frees its layout space.
            statusView.visibility = if ("complex" == item.type) View.VISIBLE else View.GONE
            if (!item.checked) {
                statusView.setImageResource(R.drawable.home_ic_sort_normal)
                titleView.setTextColor(Color.parseColor("#333333"))
            } else {
                titleView.setTextColor(Color.parseColor("#ff1940"))
                val sortOrder = item.sortOrder
                // A sortOrder other than asc or desc leaves the icon image as it was.
                if ("asc" == sortOrder) {
                    statusView.setImageResource(R.drawable.home_ic_sort_asc)
                } else if ("desc" == sortOrder) {
                    statusView.setImageResource(R.drawable.home_ic_sort_desc)
                }
            }
            // A new listener is attached on every bind, so a click reports the item shown at that
            // moment.
            itemView.setOnClickListener(SortItemClickListener(item, this))
        }
        return true
    }

    /**
     * Reads clickListener and mode from the holder at tap time, so the values the adapter set most
     * recently are the ones delivered; with no listener the click is ignored.
     */
    private class SortItemClickListener internal constructor(private val item: BrandSortModel.Item?, private val holder: HomeSortItemViewHolder?) : View.OnClickListener {

        override fun onClick(v: View) {
            if (holder!!.clickListener != null) {
                holder.clickListener!!.onItemClick(v, item!!, holder.mode)
            }
        }
    }
}
