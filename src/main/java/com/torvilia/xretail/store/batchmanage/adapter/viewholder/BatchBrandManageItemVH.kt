/*
 * Binds one brand row: logo, name, setting text, an HTML item description and a checkbox. The
 * checkbox reads its state from the model's selected flag, and a tap writes the new state back.
 * The tap then posts a BrandCheckStatusEvent on the default EventBus, so other code can track
 * which brand ids are selected. Because the flag lives in the model, a recycled holder shows the
 * right check state on its next bind.
 */
package com.torvilia.xretail.store.batchmanage.adapter.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.minebex.android.hbleaf.view.HBLeafIconView
import com.minebex.android.hbleaf.view.HBLeafTextView
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.batchmanage.event.BrandCheckStatusEvent
import com.torvilia.xretail.store.batchmanage.model.BatchBrandItemModel
import com.valsaro.minebex.hbhotplugui.viewholder.BaseRecyclerHolder
import de.greenrobot.event.EventBus

/**
 * BatchBrandManageItemVH
 *
 */
class BatchBrandManageItemVH(private var context: Context?, itemView: View) : BaseRecyclerHolder(itemView) {

    private val brandIcon = itemView.findViewById<View>(R.id.brand_icon) as HBLeafIconView
    private val brandName = itemView.findViewById<HBLeafTextView>(R.id.brand_name)
    private val brandDesc = itemView.findViewById<TextView>(R.id.brand_desc)
    private val settingDesc = itemView.findViewById<HBLeafTextView>(R.id.setting_desc)
    private val itemCb = itemView.findViewById<CheckBox>(R.id.item_cb)

    override fun bind(item: Any?): Boolean {
        // A null item is accepted: every view gets null and the checkbox is unchecked. An object
        // of another type throws ClassCastException.
        var model = item as BatchBrandItemModel.PdtBrandModel?
        brandIcon.setLeafModel(model?.brandLogo)
        brandName.setModel(model?.brandName)
        settingDesc.setModel(model?.settingDesc)
        ViewHelper.setHtmlText(brandDesc,model?.itemsDesc)
        itemCb.isChecked = model?.selected ?: false
        // A new listener is created on each bind and captures the model now shown, so a recycled
        // holder never writes into the previous row's model.
        itemCb.setOnClickListener(BrandCheckClickListener(this,model))
        return true
    }

    private class BrandCheckClickListener(private val holder: BatchBrandManageItemVH,private val model: BatchBrandItemModel.PdtBrandModel?) : View.OnClickListener {
        override fun onClick(view: View?) {
            model?.selected = holder.itemCb.isChecked
            // A row with an empty or null id still updates its model but sends no event.
            if (!TextUtils.isEmpty(model?.id)){
                EventBus.getDefault().post(BrandCheckStatusEvent(holder.itemCb.isChecked , model?.id!!))
            }
        }

    }
}
