/*
 * Fallback row holder that inflates a placeholder layout without attaching it to the parent, and
 * binds nothing for any setting it receives, including null.
 */
package com.torvilia.xretail.store.setting.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.setting.model.StoreSetting

class StoreUnknownHolder(context: Context, parent: ViewGroup) : BaseSettingHolder(LayoutInflater.from(context).inflate(R.layout.store_unknown, parent, false)) {
    override fun bind(setting: StoreSetting?) {
    }
}
