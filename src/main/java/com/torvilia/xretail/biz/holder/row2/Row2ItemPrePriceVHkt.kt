/*
 * Shows the pre-price description in the second row of an item card. bindData hides the whole view
 * for any model that is not an ItemListBean. Otherwise it sets visibility from getContent(2) and
 * showPlace(2), then puts the price into the prefix template and renders the result as HTML.
 */
package com.torvilia.xretail.biz.holder.row2

import android.content.Context
import android.view.View
import android.widget.TextView
import com.torvilia.xretail.biz.R
import com.torvilia.xretail.biz.holder.BaseBizVH
import com.torvilia.xretail.biz.model.CommonBizBean
import com.torvilia.xretail.biz.model.ItemListBean
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.valsaro.minebex.utils.DensityUtils

class Row2ItemPrePriceVHkt (itemView: View, context: Context) : BaseBizVH(itemView, context) {

    companion object{
        private const val PRICE_REPLACE_KEY = "@price@"
    }

    private val descView: TextView? = itemView.findViewById(R.id.pre_price_desc)

    override fun bindData(baseModel: CommonBizBean?, position: Int) {
        if (baseModel !is ItemListBean) {
            ViewHelper.setVisible(itemView, false)
            return
        }
        val bean = baseModel

        // Visibility has three outcomes: shown, setInvisible, or hidden. Whichever applies, the
        // text below is still bound.
        if (bean.getContent(2)) {
            ViewHelper.setVisible(itemView, true)
        } else {
            if (bean.showPlace(2)) {
                ViewHelper.setInvisible(itemView, true)
            } else {
                ViewHelper.setVisible(itemView, false)
            }
        }

        val predictInfo = bean.predictInfo
        // Every "@price@" in cmsPrefix is replaced, so "from @price@" becomes "from ¥" followed by
        // the formatted price. A null predictInfo or cmsPrefix gives a null desc.
        val desc = predictInfo?.cmsPrefix?.replace(PRICE_REPLACE_KEY, "¥${DensityUtils.formatPrice(predictInfo.price, 100)}")
        ViewHelper.setHtmlText(descView, desc)
    }
}
