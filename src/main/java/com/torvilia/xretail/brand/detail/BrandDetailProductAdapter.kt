/*
 * Recycler adapter for a brand detail product page that creates one of seven section holders
 * according to each wrapped bean's viewType and binds the bean to it. Every holder it creates is
 * recorded so that release can unregister their events. The two adapter settings reach holders in
 * different ways: the SKU provider is handed only to the all-pictures holder, and only when that
 * holder is created, while the flag is pushed on each bind to holders that implement
 * BooleanCallback.
 */
package com.torvilia.xretail.brand.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.brand.detail.contents.BaseBrandDetailProductContent
import com.torvilia.xretail.brand.detail.contents.allPics.NormalAllPicsVH
import com.torvilia.xretail.brand.detail.contents.eventArea.EventAreaVH
import com.torvilia.xretail.brand.detail.contents.eventAreaNew.EventAreaNewVH
import com.torvilia.xretail.brand.detail.contents.material.MaterialAreaVH
import com.torvilia.xretail.brand.detail.contents.recommend.RecommendAreaVH
import com.torvilia.xretail.brand.detail.contents.repution.ReputationAreaVH
import com.torvilia.xretail.brand.detail.contents.storearea.StoreAreaVH
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean
import com.torvilia.xretail.brand.detail.sku.SkuCallbacks
import com.torvilia.xretail.sdk.priceswitch.BooleanCallback
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter

open class BrandDetailProductAdapter(
    activity: Context,
    mData: MutableList<BrandDetailWrappedBean>?
) : PageRecyclerViewAdapter<BrandDetailWrappedBean>(
    activity,
    mData
) {
    private var listener: SkuCallbacks.SkuProvider? = null

    /**
     * Starts true; holders see a new value only when they are bound again.
     */
    private var enabled: Boolean = true

    /**
     * 拿到所有的区域的
     */
    private val contents = mutableListOf<BaseBrandDetailProductContent>()

    fun showFooter(show: Boolean) {
        enabled = show
    }

    fun setListener(listener: SkuCallbacks.SkuProvider?) {
        this.listener = listener
    }

    /**
     * A type from 0 to 6 selects a holder in onCreateItemViewHolder; any other value yields a null
     * holder.
     */
    override fun getDataItemType(position: Int): Int {
        return (getItem(position) as BrandDetailWrappedBean).viewType
    }

    /**
     * Every created holder is appended to contents and never removed, so the list grows with each
     * holder the RecyclerView creates.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        return when (viewType) {
            0 -> {
                NormalAllPicsVH.createHolder(parent.context, parent).apply {
                    kindProvider = listener
                    contents.add(this)
                }
            }
            1 -> {
                ReputationAreaVH.create(parent.context, parent).apply {
                    contents.add(this)
                }
            }
            2 -> {
                MaterialAreaVH.create(parent.context, parent).apply {
                    contents.add(this)
                }
            }
            3 -> {
                RecommendAreaVH.create(parent.context, parent).apply {
                    contents.add(this)
                }
            }
            4 -> {
                EventAreaVH.create(parent.context, parent).apply {
                    contents.add(this)
                }
            }
            5 -> {
                EventAreaNewVH.create(parent.context, parent).apply {
                    contents.add(this)
                }
            }
            // Built directly from the inflated store-area layout instead of through a factory
            // method.
            6 -> {
                StoreAreaVH(
                    parent.context, LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.brand_detail_product_detail_store_area, parent,
                            false
                        )
                ).apply {
                    contents.add(this)
                }
            }
            else -> null
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders that are not section contents are left unbound.
        if (holder !is BaseBrandDetailProductContent) {
            return
        }
        // The flag reaches the holder before its data is bound.
        if (holder is BooleanCallback) {
            holder.onChanged(enabled)
        }
        (holder as BaseBrandDetailProductContent).bind(getItem(position))
    }

    /**
     * Unregisters events on every holder created so far; contents is not cleared, so a second call
     * repeats this.
     */
    fun release() {
        contents.forEach {
            it.unregisterEvent()
        }
    }
}
