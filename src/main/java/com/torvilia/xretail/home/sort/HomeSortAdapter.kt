/*
 * Supplies the sort-option cells for an XRHorizontalScrollView. The scroll view reports its width
 * through setItemWidth. Each bind splits that width among at most four cells, copies the current
 * click listener and mode into the holder, then fills it from the item at that position.
 */
package com.torvilia.xretail.home.sort

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.home.model.maininfo.BrandSortModel
import com.torvilia.xretail.sdk.view.XRHorizontalScrollView
import com.valsaro.minebex.recyclerview.BaseRecyclerViewAdapter

class HomeSortAdapter(private val context: Context) : BaseRecyclerViewAdapter<BrandSortModel.Item>(context, ArrayList()),
        XRHorizontalScrollView.ItemWidthReceiver {
    /**
     * Copied into each holder at bind time, so a listener set or replaced later reaches only
     * holders bound after that.
     */
    var clickListener: XRHorizontalScrollView.OnItemClickListener<BrandSortModel.Item>? = null
    var mode: Int = 1

    /**
     * Stays zero until setItemWidth runs, so cells bound before then get width zero.
     */
    private var containerWidth = 0

    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return HomeSortItemViewHolder(this.context, parent)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        var holder = holder
        holder = holder as? HomeSortItemViewHolder

        if (holder != null) {
            holder.clickListener = clickListener
            holder.mode = mode
            // At most four items share the visible width
            holder.itemWidth = containerWidth / if (getDataCount() > 4) 4 else getDataCount()
            // With a 1080-pixel container, three items get 360 pixels each and six items get 270
            // each. Writing the width to the layout params overrides the quarter-screen width the
            // holder set at construction.
            holder.itemView.layoutParams.width = holder.itemWidth
            val model = getItem(position)
            holder.bind(model)
        }
    }

    override fun getDataItemViewType(position: Int): Int {
        return 0
    }

    override fun getDataCount(): Int {
        // Treats a null list as empty.
        return if (dataList != null) dataList.size else 0
    }

    override fun setItemWidth(width: Int) {
        this.containerWidth = width
    }
}
