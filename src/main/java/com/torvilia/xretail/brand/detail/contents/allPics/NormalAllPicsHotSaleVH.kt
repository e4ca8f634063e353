/*
 * Renders one hot-sale banner row of a brand detail list: background image and icon, main and sub
 * prices, an optional take-price button, an earn-money line, a countdown and a sale description.
 * Views are bound by ButterKnife in init, then bindContent fills them from the inherited
 * detailBean through bindPriceArea, bindPrices and updateCountDown, in that order.
 * refreshWithStock later overwrites the price, earn and discount texts with the selected stock2
 * values, or rebinds everything when stock2 is absent. The enabled flag, set through the
 * BooleanCallback onChanged, decides whether the take-price button appears and which earn-money
 * text is used.
 */
package com.torvilia.xretail.brand.detail.contents.allPics

import com.torvilia.xretail.brand.R
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.priceswitch.BooleanCallback
import com.torvilia.xretail.sdk.utils.StringUtils
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.view.CountDownView
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.utils.DensityUtils
import com.valsaro.minebex.utils.TimeUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@VHTypeTag(type = VHTagType.Normal)
internal class NormalAllPicsHotSaleVH(context: Context, rootView: View) : BaseNormalAllPicsVH(context, rootView), BooleanCallback {
    /**
     * Countdown row; updateCountDown and the countdown's finish listener hide it.
     */
    @BindView(R.id.ll_banner_counting_container)
    lateinit var topRootView: View
    /**
     * Take-price button shown only when the bean has a takePrice and enabled is true; its
     * background and click target come from that takePrice.
     */
    @BindView(R.id.take_price_container)
    lateinit var mTakePriceContainer: View
    @BindView(R.id.img_brand_banner_bg)
    lateinit var mImgBannerBg: ImageView
    @BindView(R.id.img_brand_hot_sale_icon)
    lateinit var hotSaleIcon: ImageView
    @BindView(R.id.earn_banner_money_container)
    lateinit var mEarnMoneyContainer: LinearLayout
    @BindView(R.id.item_banner_price_cms_prefix_icon)
    lateinit var mImgPricePrefix: ImageView
    @BindView(R.id.item_banner_price_prefix)
    lateinit var mPtvPricePrefix: TextView
    @BindView(R.id.item_banner_price_cms_prefix)
    lateinit var mTvPriceName: TextView
    @BindView(R.id.item_banner_price)
    lateinit var mPtvPrice: TextView
    @BindView(R.id.left_banner_time_desc)
    lateinit var leftTimeDesc: TextView
    @BindView(R.id.counting_banner_down_time)
    lateinit var countingDownTime: CountDownView
    @BindView(R.id.tv_banner_sale_desc)
    lateinit var saleDesc: TextView
    @BindView(R.id.item_banner_price_suffix)
    lateinit var mPtvPriceSuffix: TextView
    @BindView(R.id.take_price_prefix)
    lateinit var mTakePricePrefix: TextView
    @BindView(R.id.take_price)
    lateinit var mTakePrice: TextView
    @BindView(R.id.take_price_suffix)
    lateinit var mTakePriceSuffix: TextView
    @BindView(R.id.earn_banner_money)
    lateinit var mEarnMoney: TextView
    @BindView(R.id.take_price_arrow)
    lateinit var mTakePriceArrow: ImageView
    @BindView(R.id.img_banner_sub_user_tag)
    lateinit var imgSubUserTag: ImageView
    @BindView(R.id.item_banner_sub_price_sale_prefix_icon)
    lateinit var itemSubPriceSalePrefixIcon: ImageView
    @BindView(R.id.item_banner_sub_price_sale_prefix)
    lateinit var itemSubPriceSalePrefix: TextView
    @BindView(R.id.item_banner_sub_price_sale)
    lateinit var itemSubPriceSale: TextView
    @BindView(R.id.ll_banner_sub_origin_price)
    lateinit var llSubOriginPrice: LinearLayout
    @BindView(R.id.item_banner_sub_origin_price)
    lateinit var itemSubOriginPrice: TextView
    @BindView(R.id.tv_banner_sub_price_discount)
    lateinit var tvSubPriceDiscount: TextView

    /**
     * Pattern of month, day and hour for the start time, formatted in the device's default locale;
     * one instance per holder, used only from updateCountDown.
     */
    private val dateFormat = SimpleDateFormat("M月d日H点", Locale.getDefault())
    init {
        // Must run before any bind method, because every lateinit view above is assigned here and
        // reading one earlier throws.
        ButterKnife.bind(this, rootView)
    }

    override fun bindContent(bean: BrandDetailWrappedBean) {
        // Ignores the wrapper argument and always renders from the inherited detailBean.
        bindContent(detailBean)
    }

    @SuppressLint("SetTextI18n")
    private fun bindContent(bean: BrandDetailBean) {
        // The whole row is hidden when the bean carries no hotSaleArea, though the remaining views
        // are still filled.
        ViewHelper.setVisible(itemView, bean.hotSaleArea != null)
        // Target width is the screen width minus four 12dp margins, e.g. a 1080px screen where
        // 12dp is 36px gives 1080 - 144 = 936px.
        ViewHelper.loadScaledImage(mImgBannerBg, context, bean.hotSaleArea?.saleBg, DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(12f) * 4)
        ViewHelper.loadIcon(hotSaleIcon, context, bean.hotSaleArea?.rightIcon, 27f)

        bindPriceArea(bean)
        bindPrices(bean)
        updateCountDown()
        //描述
        ViewHelper.setText(saleDesc, bean.sellDesc)
    }

    @SuppressLint("SetTextI18n")
    private fun updateCountDown() {
        // Reads detailBean rather than the bean parameter, so the countdown always follows the
        // holder's stored bean.
        ViewHelper.setVisible(topRootView, detailBean != null && detailBean.disPlayCountDown)
        ViewHelper.setVisible(leftTimeDesc, true)
        // A start time wins over an end time: the row shows the formatted start moment and stops
        // and hides the timer. gmtBegin and gmtEnd are multiplied by 1000 to turn seconds into
        // milliseconds.
        if (!TimeUtils.isEmpty(detailBean.gmtBegin)) {
            val time = Date()
            time.time = detailBean.gmtBegin * 1000L
            ViewHelper.setText(leftTimeDesc, "${dateFormat.format(time)}开抢")
            countingDownTime.stop()
            ViewHelper.setVisible(countingDownTime, false)
        } else {
            if (TimeUtils.isEmpty(detailBean.gmtBegin) && !TimeUtils.isEmpty(detailBean.gmtEnd)) {
                ViewHelper.setText(leftTimeDesc, "后结束")
                countingDownTime.setTimeInMill(detailBean.gmtEnd * 1000L)
                ViewHelper.setVisible(countingDownTime, true)
            } else {
                // Neither time is set, so the whole countdown row is hidden.
                ViewHelper.setVisible(topRootView, false)
            }
        }
        // When the timer reaches zero, the countdown row is hidden.
        countingDownTime.setOnCountingTimerListener(object : CountDownView.OnFinishListener {
            override fun onFinish(view: CountDownView) {
                ViewHelper.setVisible(topRootView, false)
            }
        })
    }


    private fun bindPrices(bean: BrandDetailBean) {
        // Assigns the flags outright, so the original price is drawn struck through.
        itemSubOriginPrice.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        ViewHelper.setVisible(itemSubPriceSalePrefix, bean.priceInfo != null)
        ViewHelper.setVisible(itemSubPriceSale, bean.priceInfo != null)
        ViewHelper.setVisible(itemSubOriginPrice, bean.originPrice != null)
        // The sub sale price is taken from advicePrice; with no advicePrice both the prefix and
        // the price are hidden.
        if (bean.advicePrice != null) {
            val advicePrice = bean.advicePrice
            ViewHelper.setText(itemSubPriceSalePrefix, advicePrice?.cmsPrefix)
            // A missing advice price is formatted as 0.
            itemSubPriceSale.text = "¥${DensityUtils.formatPrice(advicePrice?.price
                    ?: 0, 100)}"

        } else {
            ViewHelper.setVisible(itemSubPriceSale, false)
            ViewHelper.setVisible(itemSubPriceSalePrefix, false)
        }
        ViewHelper.setVisible(llSubOriginPrice, StringUtils.isNotNull(bean.originPrice))
        if (bean.originPrice != null) {
            itemSubOriginPrice.text = "¥${DensityUtils.formatPrice(bean.originPrice.price, 100)}"
        }
        ViewHelper.setVisible(imgSubUserTag, !TextUtils.isEmpty(bean.mLabelImg))

        val factory = ImageLoader.with(context).load(bean.mLabelImg)
        factory.into(imgSubUserTag)

        // A non-empty promotion description takes priority over the discount text.
        ViewHelper.setText(tvSubPriceDiscount, if (!TextUtils.isEmpty(bean.mPromotionDesc)) {
            bean.mPromotionDesc
        } else {
            bean.mPtDiscount
        })

    }

    /**
     * Fills the main price, earn-money line and take-price button.
     */
    private fun bindPriceArea(bean: BrandDetailBean) {
        ViewHelper.setVisible(mTvPriceName, bean.priceInfo != null)
        ViewHelper.setInvisible(mPtvPrice, bean.priceInfo == null)

        // With tagType set and an advice price present, the advice price is shown; otherwise
        // priceInfo supplies the icon, name and price; with neither, the name and prefix are
        // hidden.
        if (tagType && StringUtils.isNotNull(bean.advicePrice)) {
            ViewHelper.setText(mTvPriceName, bean.advicePrice!!.cmsPrefix)
            mPtvPrice.text = DensityUtils.formatPrice(bean.advicePrice!!.price, 100)
        } else if (StringUtils.isNotNull(bean.priceInfo)) {
            ViewHelper.loadIcon(mImgPricePrefix, context, detailBean.priceInfo?.priceIcon, 13f)
            ViewHelper.setText(mTvPriceName, bean.priceInfo.cmsPrefix)
            mPtvPrice.text = DensityUtils.formatPrice(bean.priceInfo.price, 100)
        } else {
            ViewHelper.setVisible(mTvPriceName, false)
            ViewHelper.setVisible(mPtvPricePrefix, false)
        }
        // The suffix appears only for a SKU area that isSinglePrice reports as not single for the
        // current tagType.
        ViewHelper.setVisible(mPtvPriceSuffix, bean.mSkuArea != null && !bean.mSkuArea.isSinglePrice(tagType))

        if (tagType) {
            ViewHelper.setVisible(mEarnMoneyContainer, false)
        } else {
            // The container is only ever made visible here, never hidden, when the earn text is
            // empty.
            if (!TextUtils.isEmpty(bean.earnMoney)) {
                ViewHelper.setVisible(mEarnMoneyContainer, true)
            }
            // With a take price and enabled, the server earnMoney text is shown as is; otherwise
            // the amount is advicePrice minus priceInfo, each missing price counting as 0, e.g.
            // 5900 - 4900 = 1000 formatted with a "赚" prefix.
            if (bean.takePrice != null && enabled) {
                ViewHelper.setText(mEarnMoney, bean.earnMoney)
            } else {
                val saleP = bean.advicePrice?.price ?: 0
                val buyP = bean.priceInfo?.price ?: 0
                ViewHelper.setText(mEarnMoney, "赚" + DensityUtils.formatPrice(saleP - buyP, 100))
            }
        }
        // Adds a 1.5dp top padding only when no take-price button is shown.
        mEarnMoneyContainer.setPadding(0, if (bean.takePrice != null && enabled) 0 else DensityUtils.dp2px(1.5f), 0, 0)
        if (bean.takePrice != null && enabled) {
            ViewHelper.setVisible(mTakePriceContainer, true)
            ViewHelper.setText(mTakePricePrefix, bean.takePrice.cmsPrefix)
            ViewHelper.setText(mTakePrice, "¥${DensityUtils.formatPrice(bean.takePrice.price, 100)}")
            ViewHelper.setVisible(mTakePriceSuffix, bean.mSkuArea != null && !bean.mSkuArea.isSinglePrice(tagType))
            // The same text colour is applied to prefix, price and suffix, and only when one is
            // supplied.
            if (StringUtils.isNotEmpty(bean.takePrice.textColor)) {
                mTakePricePrefix.setTextColor(Color.parseColor(bean.takePrice.textColor))
                mTakePrice.setTextColor(Color.parseColor(bean.takePrice.textColor))
                mTakePriceSuffix.setTextColor(Color.parseColor(bean.takePrice.textColor))
            }
            val factory = ImageLoader.with(context).load(bean.takePrice.arrowIcon)
            factory.into(mTakePriceArrow)

            // Both gradient colours must parse or neither is used; any failure leaves colors null.
            var colors: IntArray? = null
            try {
                colors = intArrayOf(Color.parseColor(bean.takePrice.backgroundColors?.get(0))
                        , Color.parseColor(bean.takePrice.backgroundColors?.get(1)))
            } catch (e: Exception) {
                // missing or invalid colors: keep the default background
            }
            if (colors != null) {
                val gradient = GradientDrawable()
                gradient.shape = GradientDrawable.RECTANGLE
                gradient.orientation = GradientDrawable.Orientation.LEFT_RIGHT
                gradient.setGradientCenter(0f, 0f)
                gradient.gradientType = GradientDrawable.LINEAR_GRADIENT
                gradient.colors = colors

                val radius = DensityUtils.dp2px(20f).toFloat()
                // Eight values give each of the four corners the same x and y radius of 20dp.
                gradient.cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
                mTakePriceContainer.background = gradient
            }

            mTakePriceContainer.setOnClickListener {
                // Opens the take-price target with no extra parameters.
                UrlRouter.openWithoutParams(bean.takePrice.target, context)
            }

        } else {
            ViewHelper.setVisible(mTakePriceContainer, false)
        }
    }

    /**
     * Re-renders the price texts for the selected stock after the initial bind.
     */
    fun refreshWithStock() {
        if (!StringUtils.isNotNull(stock2)) {
            // 如果没有库存信息，则直接刷新到detail
            bindContent(detailBean)
            return
        }
        // A chosen stock has one price, so the price-range suffix is hidden.
        ViewHelper.setVisible(mPtvPriceSuffix, false)
        val stock = stock2!!
        mPtvPrice.text = DensityUtils.formatPrice(stock.price, 100)

        // A zero stock earn amount hides the earn text and leaves it hidden afterwards.
        if (stock.earnMoney != 0) {
            if (enabled) {
                ViewHelper.setText(mEarnMoney, detailBean.earnMoney)
            } else {
                // Keeps only the first character of the server earnMoney text as a prefix and
                // appends the selected stock's amount. Missing or empty text stays empty.
                ViewHelper.setText(mEarnMoney, detailBean.earnMoney.let {
                    if (it.isNullOrEmpty()) return@let ""
                    it.substring(0, 1) + DensityUtils.formatPrice(stock.earnMoney, 100)
                })
            }
        } else {
            ViewHelper.setVisible(mEarnMoney, false)
        }
        // Sub sale and original prices switch to the stock's own advicePrice and originPrice.
        itemSubPriceSale.text = "¥${DensityUtils.formatPrice(stock.advicePrice, 100)}"
        itemSubOriginPrice.text = "¥${DensityUtils.formatPrice(stock.originPrice, 100)}"
        // Worked example: price 7900 over originPrice 10000 gives 79 tenths, shown as "7.9折".
        // The result is truncated to one decimal, not rounded. A zero originPrice gives no label.
        val tenths = if (stock.originPrice.toLong() > 0) stock.price.toLong() * 100 / stock.originPrice.toLong() else -1L
        // For example 7900 over 8500 gives 7900 * 100 / 8500 = 92, shown as "9.2折".
        val discount = if (tenths < 0) "" else "${tenths / 10}.${tenths % 10}折"

        ViewHelper.setText(tvSubPriceDiscount, if (detailBean != null && !TextUtils.isEmpty(detailBean.mPromotionDesc)) {
            detailBean.mPromotionDesc
        } else {
            // A promotion description takes priority. A computed value starting with "0.0" is shown
            // as "0.1折" instead.
            if (discount.startsWith("0.0")) "0.1折" else discount
        })

    }

    override fun onChanged(value: Boolean) {
        // Only stores the flag; the views change on the next bindContent or refreshWithStock call.
        enabled = value
    }

    companion object

}
