package com.torvilia.xretail.search.home.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.biz.adapter.BizAdapterHelper
import com.torvilia.xretail.biz.model.ItemListBean
import com.torvilia.xretail.sdk.priceswitch.BooleanCallback

/**
 * The products found: shown by the product holders of biz, two per row (showType 1) or one per
 * row (showType 0), with the price mode of the switch (switchButtonOn: the take price).
 */
class SearchHomeAdapter(context: Context?) : SearchPageAdapter<ItemListBean>(context) {

    /** 1: two products per row, 0: one per row; applies to every item. */
    var showType: Int = 1

    var switchButtonOn: Boolean = true

    override fun getItemType(item: ItemListBean): Int {
        item.showType = showType
        return BizAdapterHelper.getViewType(item)
    }

    override fun isFullSpan(item: ItemListBean): Boolean = showType != 1

    override fun createItemHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BizAdapterHelper.createViewHolder(parent, viewType, "search")
    }

    override fun bindItemHolder(holder: RecyclerView.ViewHolder, item: ItemListBean, position: Int) {
        // The price mode is given before binding, so the holder binds with it.
        (holder as? BooleanCallback)?.onChanged(switchButtonOn)
        BizAdapterHelper.bindViewHolder(holder, item, position)
    }
}
