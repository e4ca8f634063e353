/*
 * A holder that is visible only when detailBean has no hotSaleArea and that passes its binding on
 * to three child holders for price, sub price and promotion prediction. BooleanCallback updates
 * enabled, and bind hands that flag to the price child while copying skuSelection and allPicsVH
 * into each child before binding it.
 */
package com.torvilia.xretail.brand.detail.contents.allPics

import android.content.Context
import android.view.View
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean
import com.torvilia.xretail.sdk.priceswitch.BooleanCallback
import com.torvilia.xretail.sdk.utils.ViewHelper

@VHTypeTag(VHTagType.Normal)
class NormalAllPicsNormalSaleVH(
    context: Context,
    rootView: View
) : BaseNormalAllPicsVH(context, rootView), BooleanCallback {

    override fun onChanged(isChanged: Boolean) {
        // The flag is stored only; it reaches priceVH on the next bind call.
        enabled = isChanged
    }

    var priceVH: NormalAllPicPriceVH? = NormalAllPicPriceVH.create(itemView, context)
    var subPriceVH: NormalAllPicSubPriceVH = NormalAllPicSubPriceVH(
        context,
        itemView.findViewById(R.id.brand_detail_product_detail_all_pics_item_vh_sub_price)
    )
    var promotionPredictVH: NormalAllPicPromotionPredictVH =
        NormalAllPicPromotionPredictVH.create(itemView, context)

    /**
     * Built from the field values at construction, so assigning a new priceVH later does not
     * change what this list binds.
     */
    private val children: List<BaseNormalAllPicsVH?> =
        arrayListOf(priceVH, subPriceVH, promotionPredictVH)

    override fun bind(bean: BrandDetailWrappedBean) {
        super.bind(bean)
        priceVH?.onChanged(enabled)
        children.forEach { vh ->
            vh?.skuSelection = skuSelection
            vh?.allPicsVH = allPicsVH
            vh?.bind(bean)
        }
    }

    override fun bindContent(bean: BrandDetailWrappedBean) {
        ViewHelper.setVisible(itemView, detailBean?.hotSaleArea == null)
    }

    companion object
}
