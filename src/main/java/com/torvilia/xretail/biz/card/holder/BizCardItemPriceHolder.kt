/*
 * Exposes the views of a card's price row (prefix, price, suffix, cms text, divider and arrow) for
 * BizCardItemHolder to fill and show or hide. PriceClickListener opens the price info's target
 * through UrlRouter when the row is tapped, reading it from the card model at click time.
 */
package com.torvilia.xretail.biz.card.holder

import android.view.View
import com.minebex.android.hbleaf.view.HBLeafTextView
import com.torvilia.xretail.biz.R
import com.torvilia.xretail.biz.model.BizCardModel
import com.torvilia.xretail.sdk.navigation.UrlRouter

class BizCardItemPriceHolder(view: View) : BizBaseCardRecyclerHolder<BizCardModel>(view) {

    val prefixText = itemView.findViewById<HBLeafTextView>(R.id.biz_price_prefix)
    val priceText = itemView.findViewById<HBLeafTextView>(R.id.biz_price)
    val suffixText = itemView.findViewById<HBLeafTextView>(R.id.biz_price_suffix)
    val divider = itemView.findViewById<View>(R.id.biz_price_divider)
    val cmsText = itemView.findViewById<HBLeafTextView>(R.id.biz_price_cms)
    val arrow = itemView.findViewById<View>(R.id.biz_price_arrow)

    internal class PriceClickListener(private val model: BizCardModel?) : View.OnClickListener {
        override fun onClick(view: View) {
            UrlRouter.openWithoutParams(model?.priceInfo?.target, view.context)
        }
    }
}
