/*
 * Binds the commission row of the store settings list: a title, a description and an info text.
 * Tapping the info text opens the model's target through UrlRouter. The info text is shown in grey
 * when it matches one fixed value and in dark grey otherwise.
 */
package com.torvilia.xretail.store.setting.holder

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.setting.model.StoreCommissionModel
import com.torvilia.xretail.store.setting.model.StoreSetting

class StoreSettingCommissionHolder(private val context: Context, parent: ViewGroup)
    : BaseSettingHolder(LayoutInflater.from(context).inflate(R.layout.store_setting_comission_layout, parent, false)) {
    private val titleView = itemView.findViewById<TextView>(R.id.store_commission_text)
    private val descView = itemView.findViewById<TextView>(R.id.store_commission_desc)
    private val infoView = itemView.findViewById<TextView>(R.id.store_commission_info)

    override fun bind(model: StoreSetting?) {
        val commission = (model?.item as? StoreCommissionModel)
        ViewHelper.setText(titleView, commission?.title)
        ViewHelper.setText(descView, commission?.desc)
        ViewHelper.setText(infoView, commission?.info)
        // Only an exact match of that string gives #999999. Any other info, including null, gives
        // #333333, and this is set on every bind so a recycled view can't keep the wrong color.
        if (commission?.info == "未设置") {
            infoView.setTextColor(Color.parseColor("#999999"))
        } else {
            infoView.setTextColor(Color.parseColor("#333333"))
        }
        // A new listener is attached on every bind and captures this row's model, so a recycled
        // holder opens the current row's target.
        infoView.setOnClickListener(CommissionClickListener(commission))
    }

    private class CommissionClickListener(private val commission: StoreCommissionModel?)
        : View.OnClickListener {
        override fun onClick(v: View?) {
            // Both commission and v may be null here, and they are passed to UrlRouter as they
            // are.
            UrlRouter.openWithoutParams(commission?.target, v?.context)
        }
    }
}
