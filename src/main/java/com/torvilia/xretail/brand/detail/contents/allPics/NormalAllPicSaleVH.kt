/*
 * Renders the sale banner from bean.data.saleArea: the text with an optional background colour,
 * and an optional icon sized from dimensions carried in the data. A missing saleArea hides the
 * whole item and stops binding.
 */
package com.torvilia.xretail.brand.detail.contents.allPics

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean
import com.torvilia.xretail.sdk.utils.StringUtils
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.widget.AdvancedTextView
import com.valsaro.minebex.utils.DensityUtils

@VHTypeTag(type = VHTagType.Normal)
class NormalAllPicSaleVH(context: Context, rootView: View) : BaseNormalAllPicsVH(context, rootView) {
    private val saleIcon = itemView.findViewById<ImageView>(R.id.sale_icon)
    private val saleText = itemView.findViewById<AdvancedTextView>(R.id.sale_text)
    override fun bindContent(bean: BrandDetailWrappedBean?) {
        val saleArea = bean?.data?.saleArea
        ViewHelper.setVisible(itemView, saleArea != null)
        if (saleArea == null) return

        ViewHelper.setHtmlText(saleText, saleArea.saleText)
        if (StringUtils.isNotEmpty(saleArea.saleTextBgColor)) {
            // parseColor throws IllegalArgumentException for an unparseable colour string. With a
            // colour, 5dp of horizontal padding is added. Otherwise background and padding are
            // reset, so a reused holder keeps no old styling.
            saleText.setBackgroundColor(Color.parseColor(saleArea.saleTextBgColor))
            saleText.setPadding(DensityUtils.dip2px(5f), 0, DensityUtils.dip2px(5f), 0)
        } else {
            saleText.setBackgroundColor(Color.TRANSPARENT)
            saleText.setPadding(0, 0, 0, 0)
        }

        // An absent icon, or one with a non-positive width or height, is hidden and no image is
        // loaded.
        if (saleArea.saleIcon == null || saleArea.saleIcon.width <= 0 || saleArea.saleIcon.height <= 0) {
            ViewHelper.setVisible(saleIcon, false)
            return
        }
        ViewHelper.setVisible(saleIcon, true)
        // The view gets a third of the reported size, using integer division; for example, a 90 by
        // 43 icon becomes 30 by 14.
        ViewHelper.setSize(saleIcon, (saleArea.saleIcon?.width ?: 0) / 3, (saleArea.saleIcon?.height ?: 0) / 3)

        ViewHelper.loadImage(saleIcon, saleArea.saleIcon?.url, viewContext)
    }

    companion object
}
