/*
 * Looks up the product image, price, whole-price and stock views once so callers can fill them
 * directly.
 */
package com.torvilia.xretail.store.distribution.views

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torvilia.xretail.store.R

/**
 * Does not extend DistributionHolder, so it has no bindData, viewType or visibility handling.
 */
class ProductInfoHolder(val root: View) {

    companion object {
        fun create(view: View): ProductInfoHolder = ProductInfoHolder(view)
    }

    val productImage: ImageView = root.findViewById(R.id.img_product_info)
    val priceView: TextView = root.findViewById(R.id.tv_price)
    val wholePriceView: TextView = root.findViewById(R.id.tv_whole_price)
    val stockView: TextView = root.findViewById(R.id.tv_stock)


}
