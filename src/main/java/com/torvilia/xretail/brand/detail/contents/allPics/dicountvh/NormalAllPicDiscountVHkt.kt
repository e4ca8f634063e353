/*
 * Renders the discount block of the all-pictures content by combining three child holders:
 * promotions, pay-back items and the VIP double discount. bindContent reads detailBean to learn
 * which of the three parts have data. It hides the whole block when none of them do, binds every
 * child with the same bean, and then decides which of the two dividers to show.
 */
package com.torvilia.xretail.brand.detail.contents.allPics.dicountvh

import android.content.Context
import android.view.View
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.brand.detail.contents.allPics.BaseNormalAllPicsVH
import com.torvilia.xretail.brand.detail.contents.allPics.VHTag
import com.torvilia.xretail.brand.detail.contents.allPics.VHTagType
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean

/**
 * 用以展示品牌详情中 商品详情—>全部图文的 优惠 相关内容
 */
@VHTag(type = VHTagType.Normal)
class NormalAllPicDiscountVHkt(context: Context, rootView: View): BaseNormalAllPicsVH(context, rootView) {
    private val promotionVH: NormalAllPicDiscountPromotionVHkt =
            NormalAllPicDiscountPromotionVHkt(context,
                    mRootView.findViewById(R.id.brand_detail_product_detail_all_pics_item_vh_discount_promotion_area))
    private val divider = itemView.findViewById<View>(R.id.brand_detail_product_detail_all_pics_item_vh_discount_divider)
    private val payBackVH: NormalAllPicDiscountPayBackVHkt = NormalAllPicDiscountPayBackVHkt(context,
            mRootView.findViewById(R.id.brand_detail_product_detail_all_pics_item_vh_discount_pay_back))
    private val secondDivider = itemView.findViewById<View>(R.id.brand_detail_product_detail_all_pics_item_vh_discount_divider_2)
    private val vipDiscountDoubleVH: NormalAllPicVIPDiscountDoubleVHkt = NormalAllPicVIPDiscountDoubleVHkt(context,
            mRootView.findViewById(R.id.brand_detail_product_detail_all_pics_item_vh_vip_discount_double))

    override fun bindContent(bean: BrandDetailWrappedBean) {
        val promotionA = detailBean?.mPromotionArea?.promotions
        val payBackA = detailBean?.mPayBackArea?.items
        val vipDouble = detailBean?.mVIPDiscountDouble
        // A null list and an empty list both count as missing, while the VIP part counts as
        // present whenever its object is non-null.
        val existPromotionA = !promotionA.isNullOrEmpty()
        val existPayBackA = !payBackA.isNullOrEmpty()
        val existVIPDouble = vipDouble != null
        // 控制优惠模块是否可见
        mRootView.visibility = if ((existPromotionA || existPayBackA || existVIPDouble )) View.VISIBLE else View.GONE
        promotionVH.bind(bean)
        payBackVH.bind(bean)
        vipDiscountDoubleVH.bind(bean)
        // 控制分割线的显示
        divider.visibility = if (existPromotionA && existPayBackA) View.VISIBLE else View.GONE
        if (divider.visibility == View.GONE) {
            if (existPromotionA && existVIPDouble) {
                secondDivider.visibility = View.VISIBLE
                return
            }
            if (existPayBackA && existVIPDouble) {
                secondDivider.visibility = View.VISIBLE
                return
            }
        }
        secondDivider.visibility = if (divider.visibility == View.VISIBLE && existVIPDouble) View.VISIBLE else View.GONE
    }

    companion object
}
