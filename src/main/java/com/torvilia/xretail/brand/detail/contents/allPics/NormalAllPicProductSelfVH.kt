/*
 * Binds the self-operated product block. ButterKnife wires the annotated views, and bindContent
 * fills price, description, payment amount, advice price and stock from mData, ignoring its bean
 * argument. Each optional section is shown or hidden according to whether its source value is
 * present.
 */
package com.torvilia.xretail.brand.detail.contents.allPics

import com.torvilia.xretail.brand.R
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.valsaro.minebex.utils.DensityUtils

@VHTypeTag(type = VHTagType.Self)
class NormalAllPicProductSelfVH(context: Context, rootView: View) : BaseNormalAllPicsVH(context, rootView) {
    @BindView(R.id.payment_money_container)
    lateinit var paymentMoneyContainer: View

    @BindView(R.id.payment_money)
    lateinit var paymentMoney: TextView

    @BindView(R.id.item_self_price_cms_prefix)
    lateinit var itemSelfPriceCmsPrefix: TextView
    @BindView(R.id.item_self_sub_price_sale_prefix)
    lateinit var itemSelfSubPriceSalePrefix: TextView

    /**
     * The lateinit fields declared below have no initializers, so the views bound here are not
     * overwritten later in construction.
     */
    init {
        ButterKnife.bind(this, rootView)
    }

    @BindView(R.id.item_self_price)
    lateinit var itemSelfPrice: TextView

    @BindView(R.id.item_self_price_prefix)
    lateinit var itemSelfPricePrefix: TextView
    @BindView(R.id.item_self_desc)
    lateinit var itemSelfDesc: TextView

    @BindView(R.id.item_self_sub_price_sale)
    lateinit var itemSelfSubPriceSale: TextView

    @BindView(R.id.item_self_sub_price_container)
    lateinit var itemSelfSubPriceContainer: View

    @BindView(R.id.item_self_stock)
    lateinit var itemSelfStock: TextView

    override fun bindContent(bean: BrandDetailWrappedBean?) {
        if (mData.priceInfo != null) {
            ViewHelper.setHtmlText(itemSelfPriceCmsPrefix, mData.priceInfo.cmsPrefix)
            // When priceInfo is null, these views keep their old text but are hidden just below.
            itemSelfPrice.text = DensityUtils.formatPrice(mData.priceInfo.price, 100)
        }
        ViewHelper.setVisible(itemSelfPrice, mData.priceInfo != null)
        ViewHelper.setVisible(itemSelfPricePrefix, mData.priceInfo != null)

        ViewHelper.setHtmlText(itemSelfDesc, mData.selfProductDesc)
        ViewHelper.setVisible(paymentMoneyContainer, !TextUtils.isEmpty(mData.paymentMoney))
        ViewHelper.setHtmlText(paymentMoney, mData.paymentMoney)
        // The advice-price texts below are written even when advicePrice is null; only this
        // container's visibility hides them.
        ViewHelper.setVisible(itemSelfSubPriceContainer, mData.advicePrice != null)

        ViewHelper.setHtmlText(itemSelfSubPriceSalePrefix, mData.advicePrice?.cmsPrefix)

        // With no advicePrice, the text becomes ¥ plus the formatted 0.
        ViewHelper.setHtmlText(itemSelfSubPriceSale, "¥" + DensityUtils.formatPrice(mData.advicePrice?.price
                ?: 0, 100))
        // The stock line is written on every bind, and its visibility is never changed here.
        ViewHelper.setHtmlText(itemSelfStock, "剩${mData.itemStock}件")
    }

    companion object
}
