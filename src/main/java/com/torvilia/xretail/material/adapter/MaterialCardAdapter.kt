/*
 * Shows a feed of MaterialFeedModel cards. Each item's type string picks one of three view types,
 * createItemViewHolder turns that view type into a holder, and bindItemViewHolder fills the holder
 * from the item's bizCard or friendRecommend payload. setData replaces the list wholesale.
 * onBindViewHolder sets each row's top margin before handing binding to the base adapter. The
 * helper methods at the end map positions while a header is shown and remove a card only when its
 * albumId still matches.
 */
package com.torvilia.xretail.material.adapter

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.biz.card.holder.BizCardItemHolder
import com.torvilia.xretail.material.holder.MaterialFriendRecommendHolder
import com.torvilia.xretail.material.holder.UnKnownHolder
import com.torvilia.xretail.material.model.MaterialFeedModel
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter
import com.valsaro.minebex.utils.DensityUtils

class MaterialCardAdapter(private val context: Context?) :
    PageRecyclerViewAdapter<MaterialFeedModel>(context, ArrayList()) {
    /**
     * These type strings are compared with MaterialFeedModel.type, and each maps to the view-type
     * int declared beside it. Any other string, null included, falls to unknownViewType 0.
     */
    private val bizCardType = "bizCard"
    private val bizCardViewType = 1
    private val unknownViewType = 0
    private val friendRecommendType = "friendRecommend"
    private val friendRecommendViewType = 2

    /**
     * A null list clears the feed, so null and an empty list both leave zero cards. A full
     * notifyDataSetChanged then redraws every row.
     */
    fun setData(data: List<MaterialFeedModel>?) {
        dataList.clear()
        if (data != null) {
            dataList.addAll(data)
        }
        notifyDataSetChanged()
    }

    override fun createItemViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Any view type not matched here, including 0, gets an UnKnownHolder.
            bizCardViewType -> BizCardItemHolder(group.context, group)
            friendRecommendViewType -> MaterialFriendRecommendHolder(group.context, group)
            else -> UnKnownHolder(group.context, group)
        }
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        when (holder) {
            is BizCardItemHolder -> {
                holder.bind(dataList[position].bizCard, position)
            }
            is MaterialFriendRecommendHolder -> {
                val data = dataList[position].friendRecommend
                // When friendRecommend is null, nothing is set, so the recycled holder keeps its
                // previous title and items.
                if (data != null) {
                    ViewHelper.setText(holder.titleView, data.title)
                    // The flag is reset first because holders are recycled. It becomes true if at
                    // least one item has a non-null, non-empty desc, e.g. descs "", null, "x" give
                    // true.
                    holder.useCompactDesc = false
                    data.items?.forEach {
                        if (!TextUtils.isEmpty(it.desc)) {
                            holder.useCompactDesc = true
                        }
                    }

                    // The holder's own inner adapter is reused: its items are swapped, a null list
                    // included, and the whole inner list is redrawn.
                    val adapter = holder.adapter
                    adapter.items = data.items
                    adapter.notifyDataSetChanged()
                }
            }
            is UnKnownHolder -> {
                dataList[position]
            }
        }

    }

    override fun getDataItemType(position: Int): Int {
        return when (dataList[position].type) {
            bizCardType -> bizCardViewType
            friendRecommendType -> friendRecommendViewType
            else -> unknownViewType
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only adapter position 0 gets a 4dp top margin. Every other row is set back to 0 because
        // a recycled view keeps the margin it had before.
        if (position == 0) {
            setTopMargin(holder, 4f)
        } else {
            setTopMargin(holder, 0f)
        }
        super.onBindViewHolder(holder, position)
    }

    private fun setTopMargin(holder: RecyclerView.ViewHolder, dp: Float) {
        val lp = holder.itemView.layoutParams
        // Only RecyclerView.LayoutParams are changed; any other params type keeps its margin.
        if (lp is RecyclerView.LayoutParams) {
            lp.topMargin = DensityUtils.dip2px(dp)
        }
    }

    /**
     * The adapter position of an item position: one more while the header is shown, as long as it
     * stays below itemCount. With itemCount 5, position 4 stays 4.
     */
    fun getNextPosition(currentPosition: Int): Int {
        var nextPosition = currentPosition

        // Without a header the position is returned unchanged. With a header and itemCount 5,
        // position 2 becomes 3, and -1 becomes 0.
        if (hasHeaderView()) {
            val count = itemCount
            if (currentPosition + 1 in 0 until count) {
                nextPosition = currentPosition + 1
            }
        }

        return nextPosition
    }

    /**
     * The item at position is removed only if its bizCard albumId equals the given id.
     * TextUtils.equals treats two nulls as equal, so an item without a bizCard is removed when the
     * id is null. A position whose item no longer matches leaves the list as it is.
     */
    fun removeBizCardByAlbumId(bizCardId: String?, position: Int) {
        val item = dataList?.get(position)
        if (item != null && TextUtils.equals(item.bizCard?.albumId, bizCardId)) {
            remove(item)
        }
    }
}
