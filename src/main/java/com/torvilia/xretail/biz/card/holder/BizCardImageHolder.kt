/*
 * Inflates an image card row and, on tap, packs the card's model into an ItemBundleData and opens
 * an image preview through UrlRouter. The listener keeps the holder so it can read the row's
 * position and context at click time. The model's scene picks which extra fields are filled:
 * "store" adds product, price and alert data and fires a click event.
 */
package com.torvilia.xretail.biz.card.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.torvilia.xretail.biz.R
import com.torvilia.xretail.biz.model.BizCardModel
import com.torvilia.xretail.sdk.model.ItemBundleData
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.AnalyticsTracker

class BizCardImageHolder(var context: Context, parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.xretail_biz_card_item_img, parent, false)) {
    /**
     * Null when the inflated root is not an ImageView, so callers must use safe calls.
     */
    val image = itemView as? ImageView

    class ImageClickListener(private val holder: BizCardImageHolder, private val scene: String?, private val model: BizCardModel?) : View.OnClickListener {

        override fun onClick(view: View) {
            val bundleData = ItemBundleData()
            // Read at click time, so it matches the row's current position; RecyclerView gives
            // NO_POSITION (-1) if the row is detached.
            bundleData.index = holder.adapterPosition
            bundleData.images = model?.imgs
            bundleData.skuInfo = model?.content?.title
            bundleData.source = model?.scene
            bundleData.placeholder = 320
            bundleData.watermark = model?.shortNumber
            bundleData.productImg = model?.productImg
            // Scenes other than "store" only clear tab; a null or unknown scene leaves tab unset.
            when (model?.scene) {
                "rate" -> {
                    bundleData.tab = ""
                }
                "brand" -> {
                    bundleData.tab = ""
                }
                "store" -> {
                    bundleData.tab = ""
                    bundleData.iid = model.iid
                    // 1 when price or product info exists, 0 only when both are null.
                    bundleData.jumpPdt = if (model.priceInfo == null && model.productInfo == null) 0 else 1
                    bundleData.selfSeen = model.selfSeen
                    bundleData.alertText = model.alert?.title
                    bundleData.alertTarget = model.alert?.target
                    model.priceInfo?.let { priceInfo ->
                        bundleData.pdtTarget = priceInfo.target
                        bundleData.earnMoney = priceInfo.cashback?.title
                        bundleData.price = priceInfo.price?.price ?: 0
                    }
                    // Runs after the priceInfo block, so when both exist productInfo overwrites
                    // pdtTarget and earnMoney, while price keeps priceInfo's value.
                    model.productInfo?.let { productInfo ->
                        bundleData.pdtTarget = productInfo.target
                        bundleData.earnMoney = productInfo.cmsPrice?.title
                        bundleData.priceDesc = productInfo.priceInfo?.title
                    }
                    bundleData.momentId = model.albumId
                    AnalyticsTracker.trackEventClick()
                }
                "material" -> {
                    bundleData.tab = ""
                }
                else -> {

                }
            }
            UrlRouter.openImagePreview(bundleData, holder.context)
        }

    }
}
