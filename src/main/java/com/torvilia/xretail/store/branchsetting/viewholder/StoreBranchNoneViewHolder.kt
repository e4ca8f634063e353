/*
 * Settings row that shows only the inherited title and description; its bind adds nothing beyond
 * the base class.
 */
package com.torvilia.xretail.store.branchsetting.viewholder

import android.view.View
import com.torvilia.xretail.store.branchsetting.model.BranchSettingModel

class StoreBranchNoneViewHolder(itemView: View):BaseStoreBranchViewHolder(itemView) {

    companion object {
    }

    override fun bind(model: BranchSettingModel) {
        super.bind(model)
    }

}
