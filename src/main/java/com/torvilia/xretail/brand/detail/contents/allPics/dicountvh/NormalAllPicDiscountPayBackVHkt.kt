/*
 * Shows the cash-back section of the all-pictures page, or hides it when the detail data has no
 * pay-back area. Binding draws the area icon, then rebuilds one inflated row per pay-back item,
 * each with a type label, HTML content and an arrow. Each row opens its item's target when tapped.
 */
package com.torvilia.xretail.brand.detail.contents.allPics.dicountvh

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.brand.detail.contents.allPics.BaseNormalAllPicsVH
import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.StringUtils
import com.torvilia.xretail.sdk.utils.ViewHelper

/**
 * 查看全部图片返现优惠部分
 */
class NormalAllPicDiscountPayBackVHkt(context: Context, rootView: View) : BaseNormalAllPicsVH(context, rootView) {
    /**
     * 返现信息
     */
    private val mPayBackArea: LinearLayout = itemView.findViewById(R.id.brand_pay_back_items)

    /**
     * 返现图标
     */
    private val mPayBackImg: ImageView = itemView.findViewById(R.id.img_brand_pay_back)

    override fun bindContent(bean: BrandDetailWrappedBean?) {
        // Visibility is taken from detailBean, so the section hides whenever that data is null or
        // has no pay-back area.
        itemView.visibility = if (detailBean?.mPayBackArea != null) View.VISIBLE else View.GONE
        detailBean?.mPayBackArea?.let {
            ViewHelper.loadIcon(mPayBackImg, mContext, it.icon, 26f)
            // The icon is hidden when it is null, after the load call above has already been made.
            mPayBackImg.visibility = if (it.icon == null) View.GONE else View.VISIBLE
            // Rows are cleared first so that rebinding the same holder does not stack duplicate
            // rows.
            mPayBackArea.removeAllViews()
            it.items?.forEach { p ->
                val payBackItem = LayoutInflater.from(mContext).inflate(R.layout.brand_detail_home_brand_module_pay_back_item, mPayBackArea, false)
                val type = payBackItem.findViewById<TextView>(R.id.brand_pay_back_item_type)
                val content = payBackItem.findViewById<TextView>(R.id.brand_pay_back_item_content)
                val arrow = payBackItem.findViewById<ImageView>(R.id.brand_pay_back_item_arrow)
                ViewHelper.setText(type, p.type)
                ViewHelper.setHtmlText(content, p.content)
                mPayBackArea.addView(payBackItem)
                // The arrow shows only for items with a non-empty target, but every row gets a
                // click listener whatever its target.
                ViewHelper.setVisible(arrow, StringUtils.isNotEmpty(p.target))
                payBackItem.setOnClickListener(PayBackClickListener(p, this))
            }
        }
    }

    /**
     * Keeps the item and the host holder, so that the host's context can be read when the click
     * happens.
     */
    private class PayBackClickListener(private val item: BrandDetailBean.PayBackItem?, private val host: NormalAllPicDiscountPayBackVHkt) : View.OnClickListener {
        override fun onClick(v: View?) {
            UrlRouter.openWithoutParams(item?.target, host.mContext)
        }
    }

    companion object
}
