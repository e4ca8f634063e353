/*
 * Adapter for the brand list. It inflates one row layout per item and hands each PdtBrandModel to
 * BatchBrandManageItemVH, which renders the row and reports checkbox taps. Paging and data storage
 * come from PageRecyclerViewAdapter, which receives the context and list.
 */
package com.torvilia.xretail.store.batchmanage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.batchmanage.adapter.viewholder.BatchBrandManageItemVH
import com.torvilia.xretail.store.batchmanage.model.BatchBrandItemModel
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter

/**
 * BatchBrandManageRVAdapter
 *
 */
class BatchBrandManageRVAdapter(private var context: Context?,list:MutableList<BatchBrandItemModel.PdtBrandModel>):PageRecyclerViewAdapter<BatchBrandItemModel.PdtBrandModel>(context,list) {
    override fun onCreateDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val context = this.context
        return BatchBrandManageItemVH(context,LayoutInflater.from(context).inflate(R.layout.store_batch_brand_manage_rv_item_item, parent, false))
    }

    /**
     * Binds by indexing getData() with the position; the as? cast leaves a holder of any other
     * type unbound instead of throwing.
     */
    override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as? BatchBrandManageItemVH)?.bindData(getData()[position])
    }
}
