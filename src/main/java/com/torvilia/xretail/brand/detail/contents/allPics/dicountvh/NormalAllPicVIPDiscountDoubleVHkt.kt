/*
 * Shows the VIP double discount entry as an asynchronously loaded icon, a text line and a tap that
 * opens the entry's target through UrlRouter. When detailBean has no such entry, the item is
 * hidden and none of its views or listeners are touched.
 */
package com.torvilia.xretail.brand.detail.contents.allPics.dicountvh

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.brand.detail.contents.allPics.BaseNormalAllPicsVH
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.valsaro.minebex.imageloader.ImageLoadListener
import com.valsaro.minebex.imageloader.ImageLoader

/**
 * 用以展示品牌详情中 商品详情—>全部图文的 优惠类型中 会员双折的情况
 */
class NormalAllPicVIPDiscountDoubleVHkt(context: Context, rootView: View): BaseNormalAllPicsVH(context, rootView) {
    internal val vipDiscountDoubleIcon = itemView.findViewById<ImageView>(R.id.vip_discount_double_icon)
    private val vipDiscountDoubleText = itemView.findViewById<TextView>(R.id.vip_discount_double_text)

    override fun bindContent(bean: BrandDetailWrappedBean) {
        val vipDiscountDouble = detailBean?.mVIPDiscountDouble
        itemView.visibility = if (vipDiscountDouble != null) View.VISIBLE else View.GONE
        if (vipDiscountDouble != null) {
            // 加载 icon
            ImageLoader.with(context).load(vipDiscountDouble.icon).setListener(object : ImageLoadListener {
                override fun onLoadStarted(view: View?) {}

                override fun onLoadSuccessed(view: View?, url: String?, result: Any?) {
                    if (result is Bitmap) {
                        // The view is resized to the bitmap's own pixel size, so a 60x30 bitmap
                        // gives a 60x30 pixel icon, and assigning layoutParams back makes the
                        // change take effect. Non-Bitmap results and failed loads leave the icon
                        // as it was.
                        vipDiscountDoubleIcon.layoutParams.apply {
                            width = result.width
                            height = result.height
                            vipDiscountDoubleIcon.layoutParams = this
                        }
                        vipDiscountDoubleIcon.setImageBitmap(result)
                    }
                }

                override fun onLoadFailed(view: View?, url: String?, error: String?) {}
            }).fetch()
            ViewHelper.setText(vipDiscountDoubleText, vipDiscountDouble.text)
            // 监听点击事件
            mRootView.setOnClickListener {
                // The target is read from detailBean at tap time, not from the value seen during
                // binding.
                UrlRouter.openWithoutParams(detailBean!!.mVIPDiscountDouble!!.target, context)
            }
        }
    }

    companion object
}
