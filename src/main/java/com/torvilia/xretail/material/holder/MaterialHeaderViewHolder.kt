/*
 * Inflates the material header item and exposes its title and image views. HeaderClickListener
 * pairs an ad with the holder, so a click opens that ad through UrlRouter using the holder's
 * context.
 */
package com.torvilia.xretail.material.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.store.R
import com.valsaro.minebex.ad.Ads

class MaterialHeaderViewHolder(
        var context: Context, parent: ViewGroup
) : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.material_header_module_item, parent,
        false)) {
    val title = itemView.findViewById<TextView>(R.id.title)
    val image = itemView.findViewById<ImageView>(R.id.image)

    /**
     * The holder's context is read when the click happens, and because it is a var it can be
     * replaced after construction.
     */
    class HeaderClickListener(val holder: MaterialHeaderViewHolder, val ads: Ads) : View.OnClickListener {
        override fun onClick(v: View?) {
            UrlRouter.openAd(ads, holder.context)
        }
    }
}
