/*
 * Navigating settings row: beyond the base text, it shows the arrow only for a non-empty item
 * target and opens that target through the URL router on tap.
 */
package com.torvilia.xretail.store.branchsetting.viewholder

import android.view.View
import android.widget.ImageView
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.StringUtils
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.branchsetting.model.BranchSettingModel

class StoreBranchSettingViewHolder(itemView: View):BaseStoreBranchViewHolder(itemView) {

    companion object {
    }
    private val arrowView: ImageView = itemView.findViewById(R.id.setting_main_arrow)


    override fun bind(model: BranchSettingModel) {
        super.bind(model)
        ViewHelper.setVisible(arrowView, StringUtils.isNotEmpty(model.item?.target))
        // Set on every bind, even without a target, replacing the listener from any earlier model.
        itemView.setOnClickListener {
            UrlRouter.open(model.item?.target, itemView.context)
        }
    }
}
