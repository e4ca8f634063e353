/*
 * Shows overseas tax information: a tax text, an optional source icon loaded from a URL, and an
 * optional tip image sized from the server's dimensions that opens an anchored popup when tapped.
 * Everything is read from detailBean.mOverSeaInfo, and the whole row is hidden when that is null
 * or its taxDesc is empty.
 */
package com.torvilia.xretail.brand.detail.contents.allPics

import com.torvilia.xretail.brand.R
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.view.AnchorDialog
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.utils.DensityUtils

@VHTypeTag(VHTagType.Normal)
class NormalAllPicsTaxVH(
    context: Context,
    rootView: View
) : BaseNormalAllPicsVH(context, rootView) {

    @BindView(R.id.img_shop_from_icon)
    lateinit var imgShopFromIcon: ImageView

    @BindView(R.id.img_shop_from_tips)
    lateinit var imgShopFromTips: ImageView

    @BindView(R.id.tv_shop_from_tax)
    lateinit var tvShopFromTax: TextView

    init {
        // Binds the three lateinit views; bindContent reads them and needs this to have run first.
        ButterKnife.bind(this, rootView)
    }

    override fun bindContent(bean: BrandDetailWrappedBean) {
        val overSeaInfo = detailBean.mOverSeaInfo
        ViewHelper.setVisible(itemView, overSeaInfo != null)
        if (overSeaInfo != null) {
            // Overrides the previous visibility, so the row shows only when taxDesc is also
            // non-empty.
            ViewHelper.setVisible(itemView, !TextUtils.isEmpty(overSeaInfo.taxDesc))
            ViewHelper.setText(tvShopFromTax, overSeaInfo.taxDesc)
            ViewHelper.setVisible(imgShopFromIcon, overSeaInfo.overseaIcon != null)
            overSeaInfo.overseaIcon?.let {
                ImageLoader.with(itemView.context)
                    .withDefaults()
                    .load(it.url)
                    .into(imgShopFromIcon)
            }
            ViewHelper.setVisible(imgShopFromTips, overSeaInfo.overseaTip != null)
            overSeaInfo.overseaTip?.let {
                val layoutParams = imgShopFromTips.layoutParams
                // Given sizes are divided by 3 and converted from dp; e.g. a width of 60 gives 20
                // dp, which is 60 px at density 3.
                layoutParams.width = DensityUtils.dp2px(it.width / 3f)
                layoutParams.height = DensityUtils.dp2px(it.height / 3f)
                imgShopFromTips.layoutParams = layoutParams
                // Set again on every bind, replacing the earlier listener, so the popup uses the
                // latest overSeaInfo.
                imgShopFromTips.setOnClickListener { v ->
                    val anchorDialog = AnchorDialog(itemView.context, true)
                    anchorDialog.setContent(overSeaInfo.overseaTip.popup)
                    // Anchors the dialog to the tapped tip view before showing it.
                    anchorDialog.showAt(v)
                    anchorDialog.show()
                }
            }
        }
    }

    companion object
}
