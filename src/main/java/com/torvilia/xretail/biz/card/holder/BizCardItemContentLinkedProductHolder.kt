/*
 * Looks up the views of the linked-product block inside a card's content section: image, title,
 * price, cms text and a rate row with its prefix and value. BizCardItemHolder fills these and
 * hides the block or the rate row when that data is missing. ProductClickListener opens the
 * product's target through UrlRouter when the block is tapped.
 */
package com.torvilia.xretail.biz.card.holder

import android.view.View
import com.minebex.android.hbleaf.view.HBLeafIconView
import com.minebex.android.hbleaf.view.HBLeafTextView
import com.torvilia.xretail.biz.R
import com.torvilia.xretail.biz.model.BizCardModel
import com.torvilia.xretail.sdk.navigation.UrlRouter

class BizCardItemContentLinkedProductHolder(view: View) : BizBaseCardRecyclerHolder<BizCardModel>(view) {

    val icon = view.findViewById<HBLeafIconView>(R.id.linked_product_img)
    val title = view.findViewById<HBLeafTextView>(R.id.linked_product_title)
    val price = view.findViewById<HBLeafTextView>(R.id.linked_product_price)
    val cms = view.findViewById<HBLeafTextView>(R.id.linked_product_cms)
    val rateView = view.findViewById<View>(R.id.linked_product_rate)
    val ratePrefix = view.findViewById<HBLeafTextView>(R.id.rate_info_prefix)
    val rateText = view.findViewById<HBLeafTextView>(R.id.rate_text)


    internal class ProductClickListener(private val info: BizCardModel.ProductInfo) : View.OnClickListener {
        override fun onClick(view: View) {
            UrlRouter.openWithoutParams(info.target, view.context)
        }
    }
}
