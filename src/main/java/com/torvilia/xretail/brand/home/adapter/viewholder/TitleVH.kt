/*
 * Shows a BrandItemListBean's subtitle and hides the whole row when the bean is null, of another
 * type, or has an empty subtitle.
 */
package com.torvilia.xretail.brand.home.adapter.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.torvilia.xretail.biz.holder.BaseBizVH
import com.torvilia.xretail.biz.model.CommonBizBean
import com.torvilia.xretail.brand.home.request.model.BrandItemListBean
import com.torvilia.xretail.sdk.utils.ViewHelper

class TitleVH protected constructor() : BaseBizVH(null, null) {

    private var subTitleView: TextView? = null

    private companion object {}

    override fun bindData(bean: CommonBizBean?, position: Int) {
        if (bean == null || bean !is BrandItemListBean) {
            // The row is hidden rather than left as is, so a recycled row never shows a stale
            // subtitle.
            itemView.visibility = View.GONE
            return
        }
        itemView.visibility = if (TextUtils.isEmpty(bean.subTitle)) View.GONE else View.VISIBLE
        ViewHelper.setText(subTitleView, bean.subTitle)
    }

}
