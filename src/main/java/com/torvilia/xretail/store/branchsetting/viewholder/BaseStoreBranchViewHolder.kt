/*
 * Base row holder for the branch settings list. bind stores the model in the public model field,
 * which subclasses read later from click handlers. It then fills the title and description views
 * from model.item and tolerates a null item.
 */
package com.torvilia.xretail.store.branchsetting.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.branchsetting.model.BranchSettingModel

abstract class BaseStoreBranchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.setting_main_title)
    private val descView: TextView = itemView.findViewById(R.id.setting_main_desc)
    var model: BranchSettingModel? = null

    open fun bind(model: BranchSettingModel) {
        this.model = model
        ViewHelper.setText(titleView, model.item?.title)
        ViewHelper.setText(descView, model.item?.desc)
    }



}
