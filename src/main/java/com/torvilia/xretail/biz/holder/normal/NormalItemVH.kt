/*
 * Fills a one-product row from an ItemListBean and wires its taps. bindData shows the image, texts
 * and prices, and binds the button row only when the item has buttons, passing a listener that
 * keeps both this holder and the item. The whole row opens the item's target. The primary button
 * falls back to that target when the item has no floating-area data, and the secondary button
 * falls back to it when there is no detail target.
 */
package com.torvilia.xretail.biz.holder.normal

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dovar.dtoast.ToastUtil
import com.minebex.android.hbleaf.view.HBLeafTextView
import com.torvilia.xretail.biz.R
import com.torvilia.xretail.biz.holder.BaseBizVH
import com.torvilia.xretail.biz.model.CommonBizBean
import com.torvilia.xretail.biz.model.ItemListBean
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.valsaro.minebex.imageloader.ImageLoader

/**
 * One product a row: picture, title, price, stock and the product's buttons. The primary button
 * opens the sku dialog (size and amount, then cart or pay), the secondary one the detail page.
 */
class NormalItemVH private constructor(view: View, context: Context) : BaseBizVH(view, context) {

    /** The list this card is shown in ("brand", "search", ...). */
    @JvmField
    var scheme: String? = null

    private val image: ImageView = view.findViewById(R.id.xretail_biz_normal_item_img)
    private val title: TextView = view.findViewById(R.id.xretail_biz_normal_item_title)
    private val price: HBLeafTextView = view.findViewById(R.id.xretail_biz_normal_item_price)
    private val originPrice: HBLeafTextView = view.findViewById(R.id.xretail_biz_normal_item_origin_price)
    private val stock: TextView = view.findViewById(R.id.xretail_biz_normal_item_stock)
    private val buttonsArea: ViewGroup = view.findViewById(R.id.xretail_biz_normal_item_buttons)
    /**
     * Built once per holder and reused for every item bound to it.
     */
    private val buttonsHolder = SkuButtonsHolder(buttonsArea)

    override fun bindData(bean: CommonBizBean?, position: Int) {
        // A null bean or one of another type leaves the row as it was last bound.
        val item = bean as? ItemListBean ?: return
        ImageLoader.with(context).load(item.img).into(image)
        ViewHelper.setText(title, item.title, View.GONE)
        price.setModel(item.priceInfo)
        originPrice.setModel(item.originPrice)
        ViewHelper.setText(stock, item.stockDesc, View.GONE)
        val buttons = item.buttons
        // For a null or empty button list the area is hidden and bindButtons is skipped, so
        // earlier buttons stay inside the hidden area.
        ViewHelper.setVisible(buttonsArea, !buttons.isNullOrEmpty())
        if (!buttons.isNullOrEmpty()) {
            buttonsHolder.bindButtons(buttons, ItemButtonListener(this, item))
        }
        // Set on every bind so a recycled row opens the item it now shows.
        itemView.setOnClickListener { UrlRouter.openWithoutParams(item.target, context) }
    }

    /**
     * A new listener is made on each bind, so button taps act on the item currently shown rather
     * than an earlier one.
     */
    private class ItemButtonListener(private val holder: NormalItemVH, private val item: ItemListBean) :
        SkuButtonsHolder.ButtonActionListener {
        override fun onPrimaryClick() {
            val dialog = item.floattingArea
            // Without floating-area data there is nothing to build the sku dialog from, so the tap
            // acts like a tap on the row.
            if (dialog == null) {
                UrlRouter.openWithoutParams(item.target, holder.context)
                return
            }
            UrlRouter.openSkuDialog(item.iid, null, dialog, item.mSkuArea, null, null, holder.context)
        }

        override fun onSecondaryClick() {
            UrlRouter.openWithoutParams(item.mDetailTarget ?: item.target, holder.context)
        }

        override fun onToastClick(toast: String) {
            ToastUtil.showToast(toast)
        }
    }

    companion object {
        /**
         * Inflated without attaching, as the RecyclerView adds the row itself.
         */
        @JvmStatic
        fun create(context: Context, group: ViewGroup): RecyclerView.ViewHolder {
            val itemView = LayoutInflater.from(context).inflate(R.layout.xretail_biz_recycler_item_normal_item, group, false)
            return NormalItemVH(itemView, context)
        }
    }
}
