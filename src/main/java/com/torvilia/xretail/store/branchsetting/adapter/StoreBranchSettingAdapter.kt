/*
 * Turns a list of branch settings into list rows: each item's type string picks a view type, the
 * view type picks a view holder, and binding hands the item to that holder. It uses the same four
 * type strings as BranchSettingModel.item.
 */
package com.torvilia.xretail.store.branchsetting.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.branchsetting.viewholder.BaseStoreBranchViewHolder
import com.torvilia.xretail.store.branchsetting.viewholder.StoreBranchNoneViewHolder
import com.torvilia.xretail.store.branchsetting.viewholder.StoreBranchSettingViewHolder
import com.torvilia.xretail.store.branchsetting.viewholder.StoreBranchSwitchViewHolder
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter
import com.torvilia.xretail.store.branchsetting.model.BranchSettingModel

internal class StoreBranchSettingAdapter(private var context: Context): PageRecyclerViewAdapter<BranchSettingModel>(context, null) {

    /**
     * View types 1, 3 and 4 all get the switch holder, and 2 gets the setting holder. Anything
     * else, including 5, gets the none holder, which inflates the same layout as 2.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            1 -> StoreBranchSwitchViewHolder.create(context, parent)
            2 -> StoreBranchSettingViewHolder(LayoutInflater.from(context).inflate(R.layout.store_branch_setting_target_view_holder, parent, false))
            3 -> StoreBranchSwitchViewHolder.create(context, parent)
            4 -> StoreBranchSwitchViewHolder.create(context, parent)
            else -> StoreBranchNoneViewHolder(LayoutInflater.from(context).inflate(R.layout.store_branch_setting_target_view_holder, parent, false))
        }
    }

    /**
     * Only a BaseStoreBranchViewHolder receives its item here. Any other holder is left as it was
     * inflated.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        when (holder) {
            is BaseStoreBranchViewHolder -> holder.bind(mData[position])
        }
    }

    /**
     * The count comes straight from mData, so every position is a direct index into it.
     */
    override fun getItemCount(): Int {
        return mData.size
    }

    // 1: main switch, 2: ratio setting, 3: apply switch, 4: self product switch, 5: none
    override fun getItemViewType(position: Int): Int {
        // A null or unknown type falls through to 5. For example, "foo" gives 5, which gives the
        // none holder.
        return when (mData[position].type) {
            "selfProductSwitch" -> 4
            "applySwitch" -> 3
            "mainSwitch" -> 1
            "ratioSetting" -> 2
            else -> 5
        }
    }

}
