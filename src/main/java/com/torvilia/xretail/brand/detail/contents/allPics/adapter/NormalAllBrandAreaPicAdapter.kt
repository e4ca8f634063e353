/*
 * Loads each string item as an image URL into its view holder's rounded image view. The paging
 * base class supplies the items through getItem, and onCreateItemViewHolder inflates the item
 * layout with the context given to the constructor.
 */
package com.torvilia.xretail.brand.detail.contents.allPics.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.brand.detail.contents.allPics.viewholder.NormalAllBrandAreaPicViewHolder
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter
import com.valsaro.minebex.imageloader.ImageLoader

/**
 * 查看全部图片页面的图片列表adapter
 */
class NormalAllBrandAreaPicAdapter(private val context: Context, list: MutableList<String>?) : PageRecyclerViewAdapter<String>(context, list) {
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // Holders of any other type are left unbound, so a foreign view type shows nothing instead
        // of failing a cast.
        if (holder !is NormalAllBrandAreaPicViewHolder) return
        val url: String = getItem(position)
        // The image load uses the context of the holder's own view and the loader's default
        // options.
        ImageLoader.with(holder.itemView.context).load(url).withDefaultOptions().into(holder.mRoundedImageView)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return NormalAllBrandAreaPicViewHolder(
                LayoutInflater.from(context).inflate(R.layout.brand_detail_product_detail_all_brand_area_pics_item_vh_viewholder, parent, false))
    }
}
