/*
 * Binds a list of Ads into header tiles, each showing the ad's title and image and carrying its
 * own click listener, with the item count following adList. When attached to a GridLayoutManager,
 * it sizes every tile by how many ads there are, not by position.
 */
package com.torvilia.xretail.material.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.material.holder.MaterialHeaderViewHolder
import com.valsaro.minebex.ad.Ads
import com.valsaro.minebex.imageloader.ImageLoader

class MaterialHeadAdapter(private val context: Context?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning this property does not notify the adapter; the caller has to refresh it.
     */
    var adList: List<Ads>? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val headerHolder = holder as MaterialHeaderViewHolder
        val ads = adList?.get(position)
        if (ads != null) {
            headerHolder.title.text = ads.title

            // The image is loaded with the holder's context, and the listener is built from the
            // holder and this ad.
            ImageLoader.with(headerHolder.context).load(ads.img).into(headerHolder.image)
            headerHolder.itemView.setOnClickListener(MaterialHeaderViewHolder.HeaderClickListener(headerHolder, ads))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MaterialHeaderViewHolder(parent.context, parent)
    }

    override fun getItemCount(): Int {
        return adList?.size ?: 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            // The span is taken from itemCount, so every tile gets the same width: 1, 2 or 3 ads
            // get 12, 6 or 4 spans each, and four or more ads get 3 each.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (itemCount) {
                        1 -> 12
                        2 -> 6
                        3 -> 4
                        else -> 3
                    }
                }
            }
        }
    }
}
