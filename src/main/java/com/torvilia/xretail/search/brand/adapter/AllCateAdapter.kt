/*
 * Shows brands in a list with two row kinds. Brand rows show a logo, name, front text and extra
 * info, and open the brand's target when tapped; indicator rows hold a pre-notice heading.
 * getItemType reads each item's type to pick the holder that onCreateItemHolder builds, and
 * onBindItemHolder then fills it. findPositionByIndex maps an index string to a row position.
 */
package com.torvilia.xretail.search.brand.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.sdk.model.BaseBrandCate
import com.torvilia.xretail.sdk.model.BrandCateIndicator
import com.torvilia.xretail.sdk.model.BrandCateModel
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.widget.imageview.XRoundedImageView
import com.torvilia.xretail.search.R
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.recyclerview.BaseRecyclerViewAdapter

class AllCateAdapter(context: Context) : BaseRecyclerViewAdapter<BaseBrandCate>(context, null) {
    /**
     * setData sets this from its type argument, and each bind reads it to pick the extra text
     * color; it stays false until setData is called.
     */
    private var preNotice = false

    // 0: brand row, 1: pre-notice indicator row
    override fun onCreateItemHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // Any other view type throws, so every item's type must be 0 or 1.
        return when (viewType) {
            0 -> BrandHolder(LayoutInflater.from(parent?.context).inflate(R.layout.xr_search_recycler_item_all_pick_brand, parent, false))
            1 -> IndicatorHolder(LayoutInflater.from(parent?.context).inflate(R.layout.xr_search_recycler_item_all_pick_brand_indicator, parent, false))
            else -> throw RuntimeException("当前没这个类型")
        }
    }

    /**
     * A null list keeps the current rows and skips the refresh, but preNotice is still updated
     * from type.
     */
    fun setData(cates: List<BaseBrandCate>?, type:String) {
        if (cates != null) {
            clear()
            addAll(cates)
            notifyDataSetChanged()
        }
        preNotice = (type == "预告")
    }

    /**
     * Scans rows in order and returns the first BrandCateModel whose index equals the argument, or
     * -1 if none match; indicator rows are never matched.
     */
    fun findPositionByIndex(index:String):Int {
        mData.forEachIndexed { position, any ->
            if (any is BrandCateModel && index == any.index) return position
        }
        return -1
    }

    override fun getItemType(position: Int): Int {
        return mData.getOrNull(position)?.type ?: 0
    }

    override fun onBindItemHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // The holder class and the item's kind must both agree before the cast; a mismatched pair
        // leaves the holder showing its previous content.
        if (holder is BrandHolder && getItem(position).isNormal()) {
            val data = getItem(position) as BrandCateModel
            ImageLoader.with(holder.itemView.context).load(data.img).into(holder.logo)
            ViewHelper.setText(holder.brandName, data.brand, View.GONE)
            ViewHelper.setText(holder.number, data.frontText, View.GONE)
            ViewHelper.setText(holder.extra, data.extraInfo, View.GONE)
            // Both literals parse as opaque colors; the first is used only when preNotice is true.
            holder.extra.setTextColor(Color.parseColor(if (preNotice) "#00B34D" else "#FFFF1940"))
            ViewHelper.setVisible(holder.divider, !data.extraInfo.isNullOrEmpty())
            // A fresh listener is set on every bind, replacing the previous item's listener, so a
            // recycled row opens the current model's target.
            holder.itemView.setOnClickListener(BrandHolder.BrandClickListener(holder, data))
        } else if (holder is IndicatorHolder && getItem(position).isIndicate()) {
            val data = getItem(position) as BrandCateIndicator
            ViewHelper.setText(holder.text, data.preNotice, View.GONE)
        }
    }

    override fun getDataCount(): Int {
        return mData.size
    }

    class IndicatorHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text: TextView = itemView.findViewById(R.id.tv_text)
    }

    class BrandHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logo: XRoundedImageView = itemView.findViewById(R.id.img_band_logo)
        val brandName: TextView = itemView.findViewById(R.id.tv_brand)
        val number: TextView = itemView.findViewById(R.id.tv_number)
        val divider: TextView = itemView.findViewById(R.id.tv_divider)
        val extra: TextView = itemView.findViewById(R.id.tv_extra)

        class BrandClickListener(private val holder: BrandHolder, private val model: BrandCateModel) : View.OnClickListener {
            override fun onClick(v: View) {
                UrlRouter.openWithoutParams(model.target, holder.itemView.context)
            }
        }
    }
}
