/*
 * Paged list adapter that shows each PdtBrandModel in a NormalBrandViewHolder built from the brand
 * tab item layout, and gives only the first row a top margin.
 */
package com.torvilia.xretail.store.pdtmgr.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.pdtmgr.bean.PdtBrandManageModel.PdtBrandModel
import com.torvilia.xretail.store.pdtmgr.holder.NormalBrandViewHolder
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter
import com.valsaro.minebex.utils.DensityUtils

class PdtBrandManageTabRvAdapter(
    private val context: Context?,
    list: MutableList<PdtBrandModel>?
) : PageRecyclerViewAdapter<PdtBrandModel>(context, list) {

    override fun onCreateContentViewHolder(group: ViewGroup?, viewType: Int) = NormalBrandViewHolder(mContext,
         LayoutInflater.from(context)
            .inflate(R.layout.store_batch_manage_brand_tab_item, group, false))

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as? NormalBrandViewHolder)?.let {
            val model = mData[position]
            // The position is set on the holder before bind runs.
            it.itemPosition = position
            it.bind(model)
        }

        (holder as? NormalBrandViewHolder)?.run {
            // Other rows are reset to 0 because a recycled holder can still carry the first row's
            // 10dp margin.
            val isFirstItem = position == 0
            (itemView.layoutParams as? RecyclerView.LayoutParams)?.topMargin = if(isFirstItem) DensityUtils.dp(10f) else 0
        }
    }

    /**
     * Every data row shares one view type.
     */
    override fun getDataItemType(position: Int) = 0

    /**
     * A null backing list counts as empty.
     */
    override fun getDataCount() = mData?.size ?: 0
}
