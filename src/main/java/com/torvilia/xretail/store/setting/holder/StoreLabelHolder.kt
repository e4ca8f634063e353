/*
 * Binds a label row of the store settings list and shows the title of its StoreLabelModel.
 */
package com.torvilia.xretail.store.setting.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.setting.model.StoreLabelModel
import com.torvilia.xretail.store.setting.model.StoreSetting

class StoreLabelHolder(private val context: Context, parent: ViewGroup)
    : BaseSettingHolder(LayoutInflater.from(context).inflate(R.layout.store_setting_store_label_layout, parent, false)) {
    private val labelView = itemView.findViewById<TextView>(R.id.store_label)

    override fun bind(model: StoreSetting?) {
        // If model is null or its item is some other type, the result is a null title, which is
        // handed to ViewHelper.setText unchanged.
        val storeLabel = model?.item as? StoreLabelModel
        ViewHelper.setText(labelView, storeLabel?.title)
    }
}
