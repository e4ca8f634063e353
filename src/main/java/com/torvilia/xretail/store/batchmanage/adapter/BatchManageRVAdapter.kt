/*
 * Product list adapter that splits rows by the item's type string. "detail" rows get
 * BatchManageItemVH with the batch-manage row layout. Every other row, including a null item, is
 * created and bound by BizRvAdapterHelper. The view type from getDataItemType decides the branch
 * in onCreateDataViewHolder, so a helper type equal to TYPE_DETAIL would be built as a detail row.
 */
package com.torvilia.xretail.store.batchmanage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.batchmanage.adapter.viewholder.BatchManageItemVH
import com.torvilia.xretail.store.batchmanage.model.BatchItemModel
import com.valsaro.minebex.bizview.adapter.BizRvAdapterHelper
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter

/**
 * 批量管理adapter
 *
 */
class BatchManageRVAdapter(context: Context?) : PageRecyclerViewAdapter<BatchItemModel.Item>(context, emptyList<BatchItemModel.Item>().toMutableList()) {

    companion object {
        /**
         * View type used only for items whose type is "detail".
         */
        const val TYPE_DETAIL = 1
    }

    /** The last item of the pages shown so far; a reload starts again without it. */
    var lastItem: BatchItemModel.Item? = null

    override fun onCreateDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        when (viewType) {
            TYPE_DETAIL -> {
                viewHolder = BatchManageItemVH(mContext, LayoutInflater.from(mContext).inflate(R.layout.store_batch_manage_rv_item_item, parent, false))
            }
            else -> viewHolder = BizRvAdapterHelper.onCreateViewHolder(parent, viewType, null)
        }
        // The !! turns a null holder from BizRvAdapterHelper into an exception at this point.
        return viewHolder!!
    }

    override fun getDataItemType(position: Int): Int {
        val item = getItem(position)
        if (item != null) {
            when (item.type) {
                "detail" -> {
                    return TYPE_DETAIL
                }
                else -> {
                    return BizRvAdapterHelper.getItemViewType(item)
                }
            }
        } else {
            return BizRvAdapterHelper.getItemViewType(item)
        }
    }

    override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // Binding goes by the holder's class, not the view type, so any BatchManageItemVH receives
        // the item at this position.
        when (holder) {
            is BatchManageItemVH -> holder.bindData(getItem(position))
            else -> BizRvAdapterHelper.onBindViewHolder(holder, getItem(position), position)
        }
    }

    override fun getDataCount(): Int {
        // A null mData counts as an empty list.
        return if (mData == null) 0 else mData.size
    }
}
