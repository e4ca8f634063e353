/*
 * Builds an illustrative pricing example for a distribution model: a summary line with supply
 * price, discount rate and retail price, then one line per VIP ratio with that level's price and
 * its earnings. bindData first decides visibility, then derives prices, rate and ratios with
 * fallbacks before writing spanned text. highlightSpan is a single span instance reused on every
 * string it colours.
 */
package com.torvilia.xretail.store.distribution.views

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.distribution.model.DistModel
import com.valsaro.minebex.utils.DensityUtils

class PriceDescHolder(view: View) : DistributionHolder(view) {

    companion object {
        fun create(view: View): PriceDescHolder {
            return PriceDescHolder(view)
        }
    }

    private val titleView: TextView = root.findViewById(R.id.desc_title)
    private val infoView: TextView = root.findViewById(R.id.desc_info)
    private val listItemViews = arrayListOf<TextView>(
        root.findViewById(R.id.desc_list_item1),
        root.findViewById(R.id.desc_list_item2),
        root.findViewById(R.id.desc_list_item3),
        root.findViewById(R.id.desc_list_item4),
        root.findViewById(R.id.desc_list_item5)
    )

    /**
     * These defaults are overwritten on every bind that passes the visibility check.
     */
    private var fullPrice: Int = 13000
    private var ptPrice: Int = 10000
    private var discountRate: Int = 20
    private var ratioList: List<Int> = emptyList()

    private val highlightSpan = ForegroundColorSpan(Color.parseColor("#FF1940"))

    init {
        viewType = 2
    }

    override fun bindData(model: DistModel?, minLimit: Int, maxLimit: Int, duplicateSingle: Boolean) {
        super.bindData(model, minLimit, maxLimit, duplicateSingle)

        // this.model is the argument here, because super has just stored it. The row hides when
        // the model is unselected (selectStatus 0) or is default-typed with value 0. Otherwise
        // this overrides super's visibility and shows the row.
        if (this.model?.selectStatus == 0 || (
                    TextUtils.equals(type, "default") && model?.value == 0
                    )
        ) {
            setVisible(false)
            return
        } else {
            setVisible(true)
        }

        val example = model?.example
        // A missing or zero example price falls back to the fixed default.
        fullPrice = if (example != null && example.price != null && example.price != 0) example.price!! else 13000
        ptPrice = if (example != null && example.ptPrice != null && example.ptPrice != 0) example.ptPrice!! else 10000
        // duplicateSingle forces the rate to 20 whatever the model's value, and a zero or missing
        // value also falls back to 20.
        discountRate = if (duplicateSingle || model == null || model.value == 0) 20 else model.value
        // Without an example ratio list, five default ratios are used; a present but empty list
        // writes no VIP lines.
        ratioList = example?.ratio ?: listOf(0, 2, 5, 8, 10)

        ViewHelper.setText(titleView, example?.title)
        if (fullPrice != 0) {
            val highlightContent =
                "举例：自有商品拿货价为${DensityUtils.formatPrice(ptPrice, 100)}元，若默认拿货折扣${discountRate}%，" +
                        "零售价${DensityUtils.formatPrice(fullPrice, 100)}元，我得货款${DensityUtils.formatPrice(
                            ptPrice * (100 - discountRate) / 100,
                            100
                        )}元"
            // Worked: with ptPrice 10000 and rate 20, the earnings are 10000 * 80 / 100 = 8000 in
            // integer arithmetic.
            val span = SpannableString(highlightContent)
            // highlight the trailing "货款...元" part
            span.setSpan(
                highlightSpan,
                highlightContent.indexOf('款') - 1,
                highlightContent.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            ViewHelper.setText(infoView, span)
            // each VIP level's price: ptPrice reduced by discountRate scaled by ratio / 10
            ratioList.forEachIndexed { index, ratio ->
                val contentItem = "VIP${index + 1}拿货价${
                    DensityUtils.formatPrice(
                        Math.floor(
                            (ptPrice * (1 - discountRate / 100.0 * (ratio / 10.0))) + 0.001
                        ).toInt(),
                        100
                    )
                }元，推广赚${
                    DensityUtils.formatPrice(
                        fullPrice - Math.floor(
                            (ptPrice * (1 - discountRate / 100.0 * (ratio / 10.0))) + 0.001
                        ).toInt(),
                        100
                    )
                }元"
                // Ratio scales the rate in tenths. With ptPrice 10000, rate 20 and ratio 5, the
                // price is floor(10000 * (1 - 0.20 * 0.5) + 0.001) = 9000, and with fullPrice
                // 13000 the earnings are 4000. Ratio 10 applies the full rate. The added 0.001
                // stops a product that lands a hair below a whole number from flooring one lower.
                val itemSpan = SpannableString(contentItem)
                // Colours from the '赚' character to the end, which covers the earnings amount.
                itemSpan.setSpan(
                    highlightSpan,
                    contentItem.indexOf('赚'),
                    contentItem.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // Only five item views exist, so extra ratios are dropped; with fewer ratios the
                // remaining views keep their earlier text.
                listItemViews.getOrNull(index)?.let {
                    ViewHelper.setText(it, itemSpan)
                }
            }
        } else {
            val highlightContent =
                "举例：自有商品拿货价为${DensityUtils.formatPrice(ptPrice, 100)}元，默认拿货折扣${discountRate}%"
            ViewHelper.setText(infoView, highlightContent)
            ratioList.forEachIndexed { index, ratio ->
                listItemViews.getOrNull(index)?.let {
                    ViewHelper.setText(it, "VIP${index + 1}拿货价${
                        DensityUtils.formatPrice(
                            Math.floor(
                                (ptPrice * (1 - discountRate / 100.0 * (ratio / 10.0))) + 0.001
                            ).toInt(),
                            100
                        )
                    }元")
                }

            }
        }
    }
}
