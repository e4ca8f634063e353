/*
 * Binds an ItemListBean into a product row: main image with an optional box overlay, a sold-out or
 * off-shelf badge, a top-left flag icon, a labelled title, promotion chips, the current price, the
 * strike-through price and the discount. All child views are looked up once when the holder is
 * built, and bindData sets every one of them on each bind. onChanged only stores the price-style
 * flag, and bindData reads it on the next bind to choose between takePrice and priceInfo. Clicks
 * on the row, the add-cart button and the promotion chips all open targets through UrlRouter.
 */
package com.torvilia.xretail.brand.home.adapter.viewholder

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.minebex.android.hbleaf.model.HBLeafTextModel
import com.minebex.android.hbleaf.view.HBLeafTextView
import com.torvilia.xretail.biz.holder.BaseBizVH
import com.torvilia.xretail.biz.model.CommonBizBean
import com.torvilia.xretail.biz.model.ItemListBean
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.sdk.priceswitch.BooleanCallback
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.utils.ViewTagBinder
import com.torvilia.xretail.sdk.view.LabelTextView
import com.torvilia.xretail.sdk.view.SingleLineLinearLayout
import com.torvilia.xretail.sdk.view.SquareRoundImageView
import com.torvilia.xretail.sdk.widget.AdvancedTextView
import com.torvilia.xretail.sdk.widget.imageview.XRoundedImageView
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.utils.DensityUtils

/**
 * Implementing BooleanCallback lets a price-style switch be pushed in through onChanged, but the
 * new style only shows once bindData runs again.
 */
class OneLineDoubleSingleVH(view: View?, context: Context) : BaseBizVH(view, context), BooleanCallback {

    /**
     * With a null view every field below is null, and the safe calls in bindData then skip those
     * views.
     */
    private val brandImage: SquareRoundImageView? = view?.findViewById(R.id.brand_img)
    private val boxAtmosphereImage: SquareRoundImageView? = view?.findViewById(R.id.brand_box_atmosphere)
    private val boxText: TextView? = view?.findViewById(R.id.brand_box_text)

    private val newAddImage: XRoundedImageView? = view?.findViewById(R.id.img_new_add)
    private val leftStockDesc: AdvancedTextView? = view?.findViewById(R.id.tv_left_stock_desc)
    private val titleLabel: LabelTextView? = view?.findViewById(R.id.item_title)
    private val promotionContainer: SingleLineLinearLayout? = view?.findViewById(R.id.promotion_list_container)
    private val priceText: HBLeafTextView? = view?.findViewById(R.id.price)
    private val priceSuffix: TextView? = view?.findViewById(R.id.item_price_suffix)
    private val originPriceText: HBLeafTextView? = view?.findViewById(R.id.origin_price)
    private val addCartView: FrameLayout? = view?.findViewById(R.id.add_cart)
    private val addCartIcon: ImageView? = view?.findViewById(R.id.add_cart_icon)
    private val addCartText: TextView? = view?.findViewById(R.id.add_cart_text)
    private val itemStatusIcon: ImageView? = view?.findViewById(R.id.item_status)
    private val addCartBackground: XRoundedImageView? = view?.findViewById(R.id.add_cart_bg)
    private val strikePriceText: HBLeafTextView? = view?.findViewById(R.id.tv_origin_price)// 划线价格
    private val discountText: TextView? = view?.findViewById(R.id.item_off)// 折扣
    private val productContent: ViewGroup? = view?.findViewById(R.id.product_content)
    private val priceContainer: ViewGroup? = view?.findViewById(R.id.price_container)
    private val llPriceContainer: ViewGroup? = view?.findViewById(R.id.ll_price_container)

    companion object {}

    override fun bindData(bean: CommonBizBean?, position: Int) {
        // A null or non-ItemListBean returns before any view is touched, so the row keeps whatever
        // it showed before.
        if (bean == null || bean !is ItemListBean) {
            return
        }
        productContent?.minimumHeight = DensityUtils.dp2px(62f)
        (priceContainer?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = DensityUtils.dp2px(3f)
        // Assigning layoutParams back is what applies the 3dp bottom margin that was just changed
        // in place.
        priceContainer?.layoutParams = (priceContainer?.layoutParams as? ViewGroup.MarginLayoutParams)
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                com.torvilia.xretail.sdk.navigation.UrlRouter.openWithoutParams(bean.mDetailTarget, context)
            }
        })
        // The same "row2" to 1 pair goes into the add-cart tag below and into the Bundle passed to
        // the SKU dialog.
        val row2 = mapOf("row2" to 1)
        ViewTagBinder.bindView(itemView, "", bean.mNeZha, false, row2)

        // Exactly one of icon or text is visible: a seckill item shows the text, any other item
        // shows the icon.
        ViewHelper.setVisible(addCartIcon, !bean.isSeckill)
        ViewHelper.setVisible(addCartText, bean.isSeckill)
        if (addCartView != null) {
            // This listener is set before the stock check, which clears it again for sold-out and
            // off-shelf items.
            addCartView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    val ext = Bundle().apply {
                        putInt("row2", 1)
                    }
                    com.torvilia.xretail.sdk.navigation.UrlRouter.openSkuDialog(bean.iid, bean.eventId, bean.floattingArea, bean.mSkuArea, null, ext, context)
                }

            })
        }
        bean.buttons.forEach {
            // Only buttons whose title is the empty string bind their tag data onto addCartView.
            if ("" == it.title) {
                val row2 = mapOf("row2" to 1)
                ViewTagBinder.bindView(addCartView, "", it.mNeZha, false, row2)
            }
        }

        val images: List<String> = bean.images
        // Status handling runs only when the first image URL is non-empty; otherwise the default
        // image is shown, the badge is hidden, and the add-cart background and listener stay as
        // set above.
        if (!images.isNullOrEmpty() && !TextUtils.isEmpty(images[0])) {
            ImageLoader.with(context).load(bean.images[0]).centerCrop().into(brandImage)
            val boxBean = bean.imageBox
            // The overlay image needs a non-empty boxImg, while the text shows whenever imageBox
            // exists, even if its text is empty.
            ViewHelper.setVisible(boxAtmosphereImage, !TextUtils.isEmpty(boxBean?.boxImg))
            ViewHelper.setVisible(boxText, boxBean != null)
            ImageLoader.with(context).load(boxBean?.boxImg).centerCrop().noPlaceholder().into(boxAtmosphereImage)
            ViewHelper.setText(boxText, boxBean?.text)
            // stockStatus 0 means sold out, 1 then defers to itemStatus, and any other value only
            // hides the badge without touching the add-cart background.
            if (bean.stockStatus == 0) { // 售罄
                itemStatusIcon?.visibility = View.VISIBLE
                itemStatusIcon?.setImageResource(com.torvilia.xretail.biz.R.drawable.xretail_biz_sold_out)
                addCartBackground?.setImageDrawable(ColorDrawable(ContextCompat.getColor(context,
                        R.color.brand_detail_disable_color)))
                addCartView?.setOnClickListener(null)
            } else if (bean.stockStatus == 1) {
                if (bean.itemStatus == 0) { // 下架
                    itemStatusIcon?.visibility = View.VISIBLE
                    itemStatusIcon?.setImageResource(com.torvilia.xretail.biz.R.drawable.xretail_biz_lower_shelf)
                    addCartBackground?.setImageDrawable(ColorDrawable(ContextCompat.getColor(context,
                            R.color.brand_detail_disable_color)))
                    addCartView?.setOnClickListener(null)
                } else {
                    itemStatusIcon?.visibility = View.GONE
                    // An in-stock, on-shelf item gets the pre-sale color when isPredict is set and
                    // the main color otherwise.
                    addCartBackground?.setImageDrawable((ColorDrawable(ContextCompat.getColor(context, if (bean.isPredict) R.color.time_slot_pre_light_color else R.color.tmssdk_main_color))))
                }
            } else {
                itemStatusIcon?.visibility = View.GONE
            }
        } else {
            brandImage?.setImageResource(R.drawable.default_640_640)
            itemStatusIcon?.visibility = View.GONE
        }

        val imgNewFlagBean = bean.mTopLeftFlagIcon
        // The flag shows only with a positive width and height and a non-empty URL, and it is
        // sized to exactly those bean values.
        if (imgNewFlagBean != null && imgNewFlagBean.width > 0 && imgNewFlagBean.height > 0 && !TextUtils.isEmpty(imgNewFlagBean.url)) {
            newAddImage?.visibility = View.VISIBLE
            ViewHelper.setSize(newAddImage, imgNewFlagBean.width, imgNewFlagBean.height)
            ImageLoader.with(context).load(imgNewFlagBean.url).into(newAddImage)
        } else {
            newAddImage?.visibility = View.GONE
        }

        ViewHelper.setText(leftStockDesc, bean.leftStockDesc)
        titleLabel?.setLabel(bean.titleTag)
        titleLabel?.setText(bean.title)
        bindPromotions(bean.mPromotionList)
        val mainColor = ContextCompat.getColor(context, R.color.xretail_biz_main_red)
        val predictColor = ContextCompat.getColor(context, R.color.xretail_biz_item_green_bg)
        priceSuffix?.setTextColor(if (bean.isPredict) predictColor else mainColor)
        // The suffix shows only when a SKU area exists and does not report a single price.
        ViewHelper.setVisible(priceSuffix, bean.mSkuArea != null && !bean.mSkuArea.isSinglePrice(false))
        // 现价 to view
        var hbLeafTextModel: HBLeafTextModel? = null
        // takePrice wins only when it is present and the stored flag is on; the price then comes
        // from takePrice while the color still comes from priceInfo, so a missing priceInfo gives
        // a null color.
        if (bean.takePrice != null && takePriceStyle) {
            hbLeafTextModel = HBLeafTextModel().apply {
                price = bean.takePrice?.price
                color = bean.priceInfo?.color
            }
        } else {
            hbLeafTextModel = bean.priceInfo
        }
        priceText?.setModel(hbLeafTextModel)
        // 原价 to view
        originPriceText?.visibility = View.GONE
        ViewHelper.setVisible(llPriceContainer, true) // 折扣区域保留

        // 划线价格 to view 原来的值
        strikePriceText?.setModel(bean.originPrice)
        // 折扣 to view
        ViewHelper.setText(discountText, bean.mPtDiscount)
        ViewHelper.setVisible(llPriceContainer, true) // 折扣区域保留
        // Assigning flags replaces every paint flag with strike-through alone, which is why
        // anti-aliasing is turned back on next.
        strikePriceText?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        strikePriceText?.paint?.isAntiAlias = true
        // This text replaces what setModel wrote above, formatted from originPrice.price, with 0
        // used when originPrice is null.
        ViewHelper.setText(strikePriceText, "" + DensityUtils.formatPrice(bean.originPrice?.price ?: 0, 100))
        ViewHelper.setText(discountText, bean.mPtDiscount)
    }

    private fun bindPromotions(list: List<HBLeafTextModel>?) {
        // Chips are rebuilt from scratch on every bind, so a recycled row never keeps chips from
        // an earlier item.
        promotionContainer?.removeAllViews()
        if (list.isNullOrEmpty()){
            promotionContainer?.visibility = View.GONE
        }else{
            promotionContainer?.visibility = View.VISIBLE
            list.forEachIndexed { index, it ->
                val hbLeafTextView = LayoutInflater.from(context).inflate(R.layout.xretail_biz_promotion_item_cell, promotionContainer, false) as HBLeafTextView
                // Only the first chip loses its left margin so the row starts flush; later chips
                // keep the layout's margin.
                if (index == 0){
                    (hbLeafTextView.layoutParams as LinearLayout.LayoutParams).leftMargin = 0
                }
                hbLeafTextView.setModel(it)
                // Each chip is freshly inflated, so one without a target has no arrow and no click
                // listener at all.
                if (TextUtils.isEmpty(it.target)) {
                    hbLeafTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                } else {
                    hbLeafTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.xretail_biz_arrow_right), null)
                    hbLeafTextView.setOnClickListener(PromotionClickListener(it, this))
                }
                promotionContainer?.addView(hbLeafTextView)
            }
        }
    }

    /**
     * Holding the view holder lets the click use its context at click time to open the chip's
     * target.
     */
    private class PromotionClickListener constructor(private val model: HBLeafTextModel, private val vh : OneLineDoubleSingleVH) : View.OnClickListener {
        override fun onClick(v: View) {
            com.torvilia.xretail.sdk.navigation.UrlRouter.openWithoutParams(model.target, vh.context)
        }
    }

    /**
     * Only stores the flag; nothing is redrawn until the next bindData.
     */
    override fun onChanged(takePriceStyle: Boolean) {
        this.takePriceStyle = takePriceStyle
    }

}
