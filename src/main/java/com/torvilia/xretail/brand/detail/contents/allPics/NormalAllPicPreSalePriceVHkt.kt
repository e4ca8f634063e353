/*
 * Shows the pre-sale price row by substituting a formatted price into the bean's cmsPrefix
 * template. bindContent uses the bean's own pre-sale price and also sets visibility and the click
 * target. refreshPrice swaps in the selected stock's prePrice, or falls back to bindPrePrice when
 * no valid stock is selected.
 */
package com.torvilia.xretail.brand.detail.contents.allPics

import android.content.Context
import android.view.View
import android.widget.TextView
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.StringUtils
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.valsaro.minebex.utils.DensityUtils

@VHTypeTag(type = VHTagType.Normal)
class NormalAllPicPreSalePriceVHkt(context: Context, rootView: View) : BaseNormalAllPicsVH(context, rootView) {
    private val priceView = itemView.findViewById<TextView>(R.id.pre_sale_cms_prefix)

    companion object {}

    override fun bindContent(bean: BrandDetailWrappedBean) {
        bindPrePrice(mData)
    }

    private fun bindPrePrice(bean: BrandDetailBean) {
        itemView.visibility = if (bean.prePrice != null) View.VISIBLE else View.GONE
        if (bean.prePrice == null) return
        itemView.setOnClickListener {
            UrlRouter.openWithoutParams(bean.prePrice?.target, context)
        }
        if (bean.prePrice?.price != null) {
            // The @price@ placeholder is replaced case-insensitively with ¥ plus the price
            // formatted with divisor 100. A null cmsPrefix yields null text.
            ViewHelper.setHtmlText(priceView, bean.prePrice?.cmsPrefix?.replace("@price@", "¥" + DensityUtils.formatPrice(bean.prePrice?.price!!, 100), true))
        }
    }

    /**
     * 刷新活动价格
     * 如果没有选中sku，恢复默认的活动价
     */
    fun refreshPrice() {
        if (!StringUtils.isValid(stock)) {
            bindPrePrice(mData)
            return
        }
        val stock2 = stock

        // A stock without a prePrice shows as the formatted 0. Unlike bindPrePrice, this path
        // leaves visibility and the click listener as they were.
        ViewHelper.setHtmlText(priceView, mData?.prePrice?.cmsPrefix?.replace("@price@", "¥" + DensityUtils.formatPrice(stock2?.prePrice
                ?: 0, 100), true))
    }
}
