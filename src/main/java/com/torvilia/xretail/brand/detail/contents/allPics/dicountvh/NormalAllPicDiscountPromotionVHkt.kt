/*
 * Shows the promotion section of the all-pictures page, or hides it when the detail data has no
 * promotion area. Binding loads the area icon, makes the whole item open the area target, and then
 * rebuilds the promotion rows. A type 1 item becomes one text line of joined elements. A type 2
 * item becomes a strip of HTML coupon chips. Every row then gets a gradient, a title, an arrow
 * and, if it has a target, its own click handler.
 */
package com.torvilia.xretail.brand.detail.contents.allPics.dicountvh

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.brand.detail.contents.allPics.BaseNormalAllPicsVH
import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.valsaro.minebex.imageloader.ImageLoader

/**
 * 查看全部图片页面优惠部分
 */
class NormalAllPicDiscountPromotionVHkt(context: Context, rootView: View) : BaseNormalAllPicsVH(context, rootView) {
    /**
     * 优惠部分左边图标
     */
    private var mCouponLeft: ImageView? = itemView.findViewById(R.id.brand_coupon_left)

    /**
     * 优惠区域
     */
    private var mPromotionArea: LinearLayout? = itemView.findViewById(R.id.brand_promotion_area)

    override fun bindContent(bean: BrandDetailWrappedBean?) {
        itemView.visibility = if (detailBean?.mPromotionArea != null) View.VISIBLE else View.GONE
        detailBean?.mPromotionArea?.let {
            // The left icon is shown only when the promotions list is non-null and non-empty.
            mCouponLeft?.visibility = if (it.promotions?.isNotEmpty() == true) View.VISIBLE else View.GONE
            mPromotionArea?.removeAllViews()
            // The null-safe chain skips the load if any step returns null.
            ImageLoader.with(mContext)?.load(it.icon)?.into(mCouponLeft)
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The target is read when the click happens, so it follows the latest bound
                    // data, and a null target does nothing.
                    val target = detailBean?.mPromotionArea?.target ?: return
                    // The source parameter is appended with a plain "&" to whatever the target
                    // string is.
                    UrlRouter.openWithoutParams(target + "&source=宝贝详情页", mContext)
                }
            })

            it.promotions?.forEach { p ->
                var promotionView: ViewGroup? = null
                if (p.type == 1) {
                    promotionView = LayoutInflater.from(mContext).inflate(R.layout.brand_detail_home_promotion_container, mPromotionArea, false) as ViewGroup
                    val promotionInfo = promotionView.findViewById<TextView>(R.id.brand_promotion_tv)
                    // The elements are joined with a full-width comma and the trailing comma is
                    // then cut off, so ["A","B"] gives "A，B，" and then "A，B".
                    val builder = StringBuilder()
                    p.elements?.forEach { e ->
                        builder.append(e).append("，")
                    }
                    // With no elements the builder is empty, and the text view keeps its layout
                    // text.
                    if (builder.isNotEmpty()) {
                        ViewHelper.setText(promotionInfo, builder.substring(0, builder.length - 1))
                    }
                } else if (p.type == 2) {
                    promotionView = LayoutInflater.from(mContext).inflate(R.layout.brand_detail_home_coupon_container, mPromotionArea, false) as ViewGroup
                    val centerArea = promotionView.findViewById<LinearLayout>(R.id.brand_coupon_center)
                    // This container is freshly inflated, so clearing it only matters if the
                    // layout holds its own child views.
                    centerArea?.removeAllViews()
                    // Each element becomes its own coupon chip, with its text rendered as HTML.
                    p.elements?.forEach { e ->
                        val coupon = LayoutInflater.from(mContext).inflate(R.layout.brand_detail_home_brand_coupon, centerArea, false)
                        centerArea?.addView(coupon)
                        val couponContent = coupon.findViewById<TextView>(R.id.tv_brand_coupon)
                        ViewHelper.setHtmlText(couponContent, e)
                    }
                }
                // Items of any type other than 1 or 2 produce no row and are skipped.
                if (promotionView == null) return@forEach
                val couponLeft = promotionView.findViewById<ImageView>(R.id.img_coupon_gradient)
                // Every row gets the same yellow gradient, whatever its type.
                couponLeft.background = mContext.resources.getDrawable(R.drawable.brand_detail_coupon_gradient_yellow)
                val promotionType = promotionView.findViewById<TextView>(R.id.tv_promotion_type)
                ViewHelper.setText(promotionType, p.title, View.INVISIBLE)
                val arrow = promotionView.findViewById<ImageView>(R.id.brand_arrow)
                // Whether the arrow shows depends only on showArrow being 1, not on whether a
                // target exists.
                arrow.visibility = if (p.showArrow == 1) View.VISIBLE else View.INVISIBLE
                // Rows without a target get no handler of their own.
                if (!p.target.isNullOrEmpty()) {
                    promotionView.setOnClickListener(PromotionClickListener(p, this))
                }
                mPromotionArea?.addView(promotionView)
            }
        }
    }

    /**
     * Opens the item's target with UrlRouter.open, while the whole-item handler uses
     * openWithoutParams.
     */
    private class PromotionClickListener(private val item: BrandDetailBean.PromotionItem, private val host: NormalAllPicDiscountPromotionVHkt) : View.OnClickListener {
        override fun onClick(v: View?) {
            UrlRouter.open(item.target, host.mContext)
        }
    }

    companion object
}
