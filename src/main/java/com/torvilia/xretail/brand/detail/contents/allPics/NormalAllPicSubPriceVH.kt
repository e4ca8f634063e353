/*
 * Fills a sub-price row with a sale price and its prefix, a struck-through original price, a label
 * image, a discount tag and a sell description. `bindContent` draws the row from `mData` through
 * `bindPrices`. There, `started` switches prefix, sale and discount colors to a green scheme, and
 * `tagType` decides whether `priceInfo` or `advicePrice` supplies the sale price. `updateSkuPrice`
 * overwrites the prices and discount from the selected stock `stock2`, and falls back to
 * `bindPrices` when `stock2` has no value. Every amount goes through `DensityUtils.formatPrice`
 * with 100 and is shown after a `¥` sign.
 */
package com.torvilia.xretail.brand.detail.contents.allPics

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean
import com.torvilia.xretail.sdk.model.SKUInfo
import com.torvilia.xretail.sdk.utils.StringUtils
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.utils.DensityUtils

@VHTypeTag(type = VHTagType.Normal)
class NormalAllPicSubPriceVH(context: Context, rootView: View) : BaseNormalAllPicsVH(context, rootView) {
    @BindView(R.id.ll_sub_origin_price)
    lateinit var llSubOriginPrice: LinearLayout

    @BindView(R.id.item_sub_price_sale_prefix)
    lateinit var itemSubPriceSalePrefix: TextView

    @BindView(R.id.item_sub_price_sale)
    lateinit var itemSubPriceSale: TextView

    @BindView(R.id.item_sub_price_sale_prefix_icon)
    lateinit var itemSubPriceSalePrefixIcon: ImageView

    @BindView(R.id.item_sub_origin_price)
    lateinit var itemSubOriginPrice: TextView

    @BindView(R.id.img_sub_user_tag)
    lateinit var imgSubUserTag: ImageView

    @BindView(R.id.tv_sub_price_discount)
    lateinit var tvSubPriceDiscount: TextView

    @BindView(R.id.tv_sale_desc)
    lateinit var saleDesc: TextView


    init {
        ButterKnife.bind(this,rootView)
    }

    override fun bindContent(bean: BrandDetailWrappedBean) {
        // Assigning `flags` replaces the paint's whole flag set with the strike-through flag
        // rather than adding it to the existing flags.
        itemSubOriginPrice.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG

        // Like `updateSkuPrice`'s fallback, this passes `mData`, so the `bean` argument is not
        // used.
        bindPrices(mData)
    }

    @SuppressLint("SetTextI18n")
    private fun bindPrices(bean: BrandDetailBean) {
        val priceColor = mContext.resources.getColor(R.color.tmssdk_main_color)
        val pricePreColor = mContext.resources.getColor(R.color.brand_detail_pre_color_green)
        val cmsPrefixColor = mContext.resources.getColor(R.color.tmssdk_main_light_black)

        // When `started` is false, the prefix and sale text use the light-black color while the
        // discount tag uses the main price color with its matching background.
        itemSubPriceSalePrefix.setTextColor(if (started) pricePreColor else cmsPrefixColor)
        itemSubPriceSale.setTextColor(if (started) pricePreColor else  cmsPrefixColor)
        tvSubPriceDiscount.setTextColor(if (started) pricePreColor else priceColor)
        tvSubPriceDiscount.background = if (started) ContextCompat.getDrawable(mContext, R.drawable.xretail_biz_bg_price_off_green) else ContextCompat.getDrawable(mContext, R.drawable.xretail_biz_bg_price_off)


        // These visibilities follow plain null checks first; the `else` branch below can hide the
        // prefix and sale views again.
        ViewHelper.setVisible(itemSubPriceSalePrefix, bean.priceInfo != null)
        ViewHelper.setVisible(itemSubPriceSale, bean.priceInfo != null)
        ViewHelper.setVisible(itemSubOriginPrice, bean.originPrice != null)

        // With tagType the real price and its icon are shown; otherwise advicePrice is shown.
        // Neither is shown when the price it needs is missing.
        if (tagType && bean.priceInfo != null) {
            ViewHelper.setText(itemSubPriceSalePrefix, bean.priceInfo.cmsPrefix)
            itemSubPriceSale.text = "¥" + DensityUtils.formatPrice(bean.priceInfo.price, 100)
            // Only this branch loads the prefix icon, and it reads `mData.priceInfo`, which is the
            // same object as `bean.priceInfo` for both callers in this class.
            ViewHelper.loadIcon(itemSubPriceSalePrefixIcon, mContext, mData.priceInfo?.priceIcon, 13f)
        } else if (bean.advicePrice != null) {
            ViewHelper.setText(itemSubPriceSalePrefix, bean.advicePrice?.cmsPrefix)
            // A null `advicePrice.price` is shown as a formatted 0.
            itemSubPriceSale.text = "¥" + DensityUtils.formatPrice(bean.advicePrice?.price ?: 0, 100)
        } else {
            ViewHelper.setVisible(itemSubPriceSale, false)
            ViewHelper.setVisible(itemSubPriceSalePrefix, false)
        }

        // The container's visibility follows `StringUtils.hasValue`, while the struck text view
        // inside it follows a plain null check.
        ViewHelper.setVisible(llSubOriginPrice, StringUtils.hasValue(bean.originPrice))
        bean.originPrice?.let {
            itemSubOriginPrice.text = "¥" + DensityUtils.formatPrice(bean.originPrice.price, 100)
        }

        // The label is hidden when `mLabelImg` is null or empty, yet the image load is still
        // issued with that value.
        ViewHelper.setVisible(imgSubUserTag, !TextUtils.isEmpty(bean.mLabelImg))
        ImageLoader.with(mContext).load(bean.mLabelImg).into(imgSubUserTag)

        // A non-empty `mPromotionDesc` wins over `mPtDiscount` for the discount tag.
        ViewHelper.setText(tvSubPriceDiscount, if (TextUtils.isEmpty(bean.mPromotionDesc)) bean.mPtDiscount else bean.mPromotionDesc)

        ViewHelper.setText(saleDesc, mData?.sellDesc)

    }

    /**
     * Redraws the price views for the selected stock without touching the colors, label or sell
     * description. When `stock2` has no value, the whole price area is rebuilt from `mData`
     * instead.
     */
    fun updateSkuPrice() {
        if (!StringUtils.hasValue(stock2)) {
            bindPrices(mData)
            return
        }
        val stock : SKUInfo.Stock? = stock2
        // A missing stock price shows as a formatted 0, with `tagType` choosing between `price`
        // and `advicePrice`.
        if (tagType) {
            itemSubPriceSale.text = "¥" + DensityUtils.formatPrice(stock?.price ?: 0, 100)
        } else {
            itemSubPriceSale.text = "¥" + DensityUtils.formatPrice(stock?.advicePrice ?: 0, 100)
        }
        itemSubOriginPrice.text = "¥" + DensityUtils.formatPrice(stock?.originPrice ?: 0, 100)
        // The price is converted to `Long` before multiplying by 100, so large prices do not
        // overflow `Int` in the product.
        val skuDiscount =
                (stock?.let {
                    // Example: price 4500 over originPrice 10000 gives 45 tenths, shown as "4.5折",
                    // truncated to one decimal. A zero originPrice gives no label.
                    val tenths = if (stock.originPrice > 0) (if(tagType) stock.firstOrderPrice else stock.price).toLong() * 100 / stock.originPrice else -1L
                    if (tenths < 0) "" else "${tenths / 10}.${tenths % 10}折"
                } ?: "").let {
                    // Any ratio below one tenth is shown as the minimum label. For example, price
                    // 50 over originPrice 10000 gives 50 × 100 / 10000 = 0 tenths, so "0.0折"
                    // becomes "0.1折"; a price of 0 ends up the same way.
                    if (it.startsWith("0.0")) "0.1折" else it
                }
        val cmsDiscount :String? = mData?.mPromotionDesc

        // A non-empty CMS promotion text replaces the discount computed from the SKU.
        ViewHelper.setText(tvSubPriceDiscount, if(cmsDiscount == null || TextUtils.isEmpty(cmsDiscount)) {
            skuDiscount
        } else {
            cmsDiscount
        } )
    }

    companion object

}
