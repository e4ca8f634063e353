/*
 * RecyclerView adapter over a list of Any. It reports the list size as its item count and gives
 * every item view type 0. It creates no view holders (it returns null) and binds nothing.
 */
package com.torvilia.xretail.store.invitation.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.minebex.recyclerview.BaseRecyclerViewAdapter

class SimpleAdapter(context: Context?, list: ArrayList<Any>) : BaseRecyclerViewAdapter<Any>(context, list) {
    override fun onCreateDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        return null
    }

    override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        
    }

    override fun getDataCount(): Int {
        // A null list counts as zero items.
        if (mData == null) {
            return 0
        }
        return mData.size
    }

    override fun getDataItemViewType(position: Int): Int {
        return 0
    }
}
