/*
 * Binds brand rows into the paged result list of SearchPageAdapter, which supplies the header,
 * footer and page loading; all items share one view type.
 */
package com.torvilia.xretail.search.home.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.search.R
import com.torvilia.xretail.search.home.request.model.BrandModle

/**
 * The brands found: one row per brand (logo, name, its message). A tap opens the brand's page.
 */
class SearchBrandAdapter(context: Context?) : SearchPageAdapter<BrandModle>(context) {

    override fun getItemType(item: BrandModle): Int = TYPE_BRAND

    override fun createItemHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The adapter's context may be null, in which case the parent's is used; binding falls
        // back to the row's context the same way.
        return BrandHolder(LayoutInflater.from(context ?: parent.context).inflate(R.layout.xr_search_recycler_item_brand, parent, false))
    }

    override fun bindItemHolder(holder: RecyclerView.ViewHolder, item: BrandModle, position: Int) {
        // A holder of another type is left unbound.
        val brandHolder = holder as? BrandHolder ?: return
        val ctx = context ?: holder.itemView.context
        ViewHelper.loadImage(brandHolder.logo, item.brandIcon, ctx)
        brandHolder.name.text = item.brandName
        // adMessage takes precedence over message; when both are empty the message line is hidden,
        // so the row shows only logo and name.
        val message = if (!TextUtils.isEmpty(item.adMessage)) item.adMessage else item.message
        brandHolder.message.text = message
        brandHolder.message.visibility = if (TextUtils.isEmpty(message)) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener {
            // A brand without a target ignores the tap.
            if (!TextUtils.isEmpty(item.target)) {
                UrlRouter.openWithoutParams(item.target, ctx)
            }
        }
    }

    private class BrandHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The non-null assertions fail when the holder is created if the row layout lacks one of
         * these ids.
         */
        val logo: ImageView = itemView.findViewById<ImageView>(R.id.xr_search_brand_logo)!!
        val name: TextView = itemView.findViewById<TextView>(R.id.xr_search_brand_name)!!
        val message: TextView = itemView.findViewById<TextView>(R.id.xr_search_brand_message)!!
    }

    companion object {
        private const val TYPE_BRAND = 1
    }
}
