package com.torvilia.xretail.brand.material.viewholder

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.sdk.RouterUrls
import com.torvilia.xretail.sdk.navigation.UrlRouter

/**
 * Entry card of a material list: a tap opens the publish page. Shown as the list's header, and on
 * its own when the list is empty.
 */
class MaterialEnterVH(private val activity: Activity?, parent: ViewGroup, private val iid: String) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.brand_material_enter_item, parent, false)) {

    init {
        itemView.setOnClickListener {
            val url = RouterUrls.buildSchemeUrl("xr/product/material/publish")
            UrlRouter.open(if (iid.isEmpty()) url else "$url?iid=$iid", activity)
        }
    }
}
