/*
 * Holds the views of one take price info row, inflated from brand_detail_take_price_info_item with
 * the given context or, when that is null, the parent's context. The nested listener ties a row's
 * Info to its holder, so a click on the action text routes to that action's target.
 */
package com.torvilia.xretail.brand.takeprice.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.brand.takeprice.model.TakePriceModel
import com.torvilia.xretail.sdk.navigation.UrlRouter

class TakePriceViewHolder(private val context: Context?, parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(context ?: parent.context).inflate(R.layout.brand_detail_take_price_info_item, parent, false)) {

    val label = itemView.findViewById<TextView>(R.id.label)
    val text = itemView.findViewById<TextView>(R.id.text)
    val actionContainer = itemView.findViewById<View>(R.id.action_container)
    val actionLabel = itemView.findViewById<TextView>(R.id.action_label)
    val actionText = itemView.findViewById<TextView>(R.id.action_text)

    class TakePriceClickListener(
        private val holder: TakePriceViewHolder,
        private val info: TakePriceModel.Info
    ) : View.OnClickListener {

        override fun onClick(view: View?) {
            // A null action gives a null target to the router, and the holder's context may also
            // be null.
            UrlRouter.openWithoutParams(info.action?.target, holder.context)
        }
    }
}
