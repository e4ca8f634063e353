/*
 * Renders a home-page header from a HotProductModel: an optional block of texts over a background
 * image, and a rotating strip of product cards. bindData does all the work. It hides the whole
 * view for a null model, fills the description block, then rebuilds the flipper. To rebuild it, it
 * splits the products into pages of ITEM_PER_PAGE, inflates one page layout per entry in pages and
 * adds one card per product to each page. The pages map is rebuilt on every bind and is the only
 * state that paginate and bindData share.
 */
package com.torvilia.xretail.home.widget.header

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ViewFlipper
import com.minebex.android.hbleaf.view.HBLeafIconView
import com.minebex.android.hbleaf.view.HBLeafTextView
import com.torvilia.xretail.home.R
import com.torvilia.xretail.home.model.HotProductModel
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.utils.isNonEmptyString

class HotProductHeader(private val context: Context, group: ViewGroup) : HeaderSection<HotProductModel>() {
    /**
     * Maps a page index to the products shown on that page; mutableMapOf keeps insertion order, so
     * iterating it adds pages to the flipper in index order.
     */
    private val pages = mutableMapOf<Int, List<HotProductModel.Product>>()
    private val backgroundImage: ImageView
    private val topText: HBLeafTextView
    private val centerText: HBLeafTextView
    private val bottomButton: HBLeafTextView
    private val descContainer: LinearLayout
    private val productFlipper: ViewFlipper

    init {
        // The inherited view is assigned first because every lookup below reads from it;
        // attachToRoot is false, so group only supplies layout params.
        view = LayoutInflater.from(context).inflate(R.layout.home_fragment_recycler_header_hot_product, group, false)
        backgroundImage = view.findViewById(R.id.bg)
        topText = view.findViewById(R.id.top_text)
        centerText = view.findViewById(R.id.center_text)
        bottomButton = view.findViewById(R.id.button)
        descContainer = view.findViewById(R.id.desc_container)
        productFlipper = view.findViewById(R.id.hot_product_container)
    }

    override fun bindData(model: HotProductModel?) {
        if (model == null) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE

        with(model.desc) {
            if (this == null) descContainer.visibility = View.GONE
            else {
                descContainer.visibility = View.VISIBLE
                // Each text row is shown only when its item has a non-empty title, but the model
                // is set on it either way.
                ViewHelper.setVisible(topText, top?.title.isNonEmptyString())
                topText.setModel(top)
                ViewHelper.setVisible(centerText, center?.title.isNonEmptyString())
                centerText.setModel(center)
                ViewHelper.setVisible(bottomButton, more?.title.isNonEmptyString())
                bottomButton.setModel(more)
                ViewHelper.loadImage(backgroundImage, bgImg, context)
            }
        }

        with(model.products) {
            // Old pages are removed before the empty check, so binding a model without products
            // leaves no stale cards behind.
            productFlipper.removeAllViews()
            if (this == null || isEmpty()) {
                productFlipper.visibility = View.GONE
                return@with
            }
            productFlipper.visibility = View.VISIBLE
            paginate(this)
            pages.forEach {
                val viewGroup = LayoutInflater.from(context).inflate(R.layout.home_fragment_recycler_header_hot_product_flipper_layout, productFlipper, false) as ViewGroup
                fillFlipperPage(it.value, viewGroup)
                productFlipper.addView(viewGroup)
            }
            // More than three products means at least two pages, so only then does it flip every
            // 10000 ms; otherwise a flip left running from an earlier bind is stopped.
            if (size > 3) {
                productFlipper.setFlipInterval(10000)
                productFlipper.startFlipping()
            } else {
                productFlipper.stopFlipping()
            }
        }
    }

    /**
     * Drops the product cards and hides the header; the next bindData with a model makes it
     * visible again.
     */
    override fun clear() {
        productFlipper.removeAllViews()
        view.visibility = View.GONE
    }

    override fun onVisibilityChanged(visible: Boolean) {
    }

    override fun refresh() {
    }

    private fun fillFlipperPage(products: List<HotProductModel.Product>, flipper: ViewGroup) {
        products.forEach {
            val productItem = LayoutInflater.from(context).inflate(R.layout.home_fragment_recycler_header_hot_product_item, productFlipper, false)
            val productImg = productItem.findViewById<HBLeafIconView>(R.id.img)
            val cornerMark = productItem.findViewById<HBLeafTextView>(R.id.corner_mark)
            val price = productItem.findViewById<HBLeafTextView>(R.id.price)
            productImg.model = it.productImg
            ViewHelper.setVisible(cornerMark, it.badge?.title.isNonEmptyString())
            cornerMark.setModel(it.badge)
            price.setModel(it.productPrice)
            // Inside this listener, it still refers to the product, because the click lambda names
            // its own parameter _.
            productItem.setOnClickListener { _ ->
                UrlRouter.openWithoutParams(it.target, context)
            }
            flipper.addView(productItem)
        }
    }

    private fun paginate(list: List<HotProductModel.Product>) {
        pages.clear()
        // Rounds up: with 7 products, 7 / 3 gives 2 and the remainder 1 adds a third page, so the
        // ranges are 0 to 3, 3 to 6 and 6 to 7.
        var pageCount = list.size / ITEM_PER_PAGE
        if (list.size % ITEM_PER_PAGE != 0) pageCount++
        for (pageNum in 0 until pageCount) {
            // Only the last page ends at list.size, so it may hold fewer than ITEM_PER_PAGE items.
            if (pageNum == pageCount - 1) {
                pages[pageNum] = list.subList(pageNum * ITEM_PER_PAGE, list.size)
            } else {
                pages[pageNum] = list.subList(pageNum * ITEM_PER_PAGE, (pageNum + 1) * ITEM_PER_PAGE)
            }
        }
    }

    companion object {
        const val ITEM_PER_PAGE = 3
    }
}
