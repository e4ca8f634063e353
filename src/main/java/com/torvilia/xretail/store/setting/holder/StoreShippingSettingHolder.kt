/*
 * Binds the shipping setting row and sends the new status to the server when the user flips its
 * switch. The switch state comes from status == 1. A toggle is only acted on when the context is a
 * StoreSettingActivity, which shows a loading dialog and refreshes after the request.
 */
package com.torvilia.xretail.store.setting.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.setting.StoreSettingActivity
import com.torvilia.xretail.store.setting.model.StoreSetting
import com.torvilia.xretail.store.setting.model.StoreShippingSettingModel
import com.torvilia.xretail.store.setting.request.UpdateStoreShippingRequest
import com.valsaro.minebex.net.RequestDispatcher

class StoreShippingSettingHolder(internal val context: Context, parent: ViewGroup) : BaseSettingHolder(LayoutInflater.from(context).inflate(R.layout.store_switch_store_shipping_layout, parent, false)) {

    private val titleView = itemView.findViewById<TextView>(R.id.store_shipping_text)
    private val descView = itemView.findViewById<TextView>(R.id.store_shipping_text_desc)
    private val switchView = itemView.findViewById<Switch>(R.id.store_shipping_text_switch)

    override fun bind(settingModel: StoreSetting?) {
        // The safe cast makes any other item type null, which hides the row and leaves the switch
        // off.
        val model = settingModel?.item as? StoreShippingSettingModel

        ViewHelper.setVisible(itemView, model != null)
        ViewHelper.setText(titleView, model?.title)
        ViewHelper.setText(descView, model?.desc)

        // Clearing the listener first stops the programmatic isChecked change from dispatching an
        // update request on every bind.
        switchView.setOnCheckedChangeListener(null)
        switchView.isChecked = model != null && model.status == 1
        switchView.setOnCheckedChangeListener { _, isChecked ->
            if (context is StoreSettingActivity) {
                context.showLoadingDialog()
                RequestDispatcher.dispatch(UpdateStoreShippingRequest().apply {
                    // The boolean is sent as 1 or 0, matching the status == 1 test used when
                    // binding.
                    mEntityParams["status"] = if (isChecked) 1 else 0
                    setRequestListener(StoreSettingActivity.RefreshAfterBackgroundUpdateListener(context))
                })
            }
        }
    }
}
