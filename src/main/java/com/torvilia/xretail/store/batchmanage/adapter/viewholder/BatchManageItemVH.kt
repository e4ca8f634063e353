/*
 * Renders one product row of the batch list when the item's type is "detail". The row shows the
 * image, shelf-status badge, name, title, sales and stock lines, subtitle, price, earnings and a
 * checkbox. For other types or a missing detail, bind returns false and touches no view. The
 * checkbox state lives in Detail.checked. A tap posts an ItemCheckEvent and then stores the new
 * state, and a tap on the rest of the row opens the detail's target.
 */
package com.torvilia.xretail.store.batchmanage.adapter.viewholder

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.widget.AdvancedTextView
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.batchmanage.event.ItemCheckEvent
import com.torvilia.xretail.store.batchmanage.model.BatchItemModel
import com.valsaro.minebex.hbhotplugui.viewholder.BaseRecyclerHolder
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.utils.DensityUtils
import com.valsaro.minebex.views.PriceTextView
import com.makeramen.RoundedImageView
import de.greenrobot.event.EventBus

/**
 * BatchManageItemVH
 *
 */
class BatchManageItemVH(private val context: Context, itemView: View) : BaseRecyclerHolder(itemView) {

    /**
     * Its checked state is restored from Detail.checked on bind and copied back into it on click.
     */
    private val itemCb: CheckBox =  itemView.findViewById(R.id.item_cb)
    /**
     * 商品主图
     */
    private val itemImg: RoundedImageView =  itemView.findViewById(R.id.item_img)
    /**
     * 商品上下架title
     */
    private val itemStatus: ImageView = itemView.findViewById(R.id.item_status)
    /**
     * 商品名称
     */
    private val itemDesc: AdvancedTextView = itemView.findViewById(R.id.item_desc)
    /**
     * 商品标题
     */
    private val itemTitle: TextView = itemView.findViewById(R.id.item_title)
    /**
     * 商品销售信息
     */
    private val itemSaleInfo: TextView = itemView.findViewById(R.id.item_sale_info)
    /**
     * 商品库存信息
     */
    private val itemSkuInfo: TextView = itemView.findViewById(R.id.item_sku_info)
    /**
     * 售价
     */
    private val price: PriceTextView = itemView.findViewById(R.id.tv_price)
    /**
     * 斜线
     */
    private val inclined: TextView = itemView.findViewById(R.id.tv_inclined)
    /**
     * 赚
     */
    private val earnInfoPrefix: TextView = itemView.findViewById(R.id.tv_earn_info_prefix)
    /**
     * 赚多少
     */
    private val earnInfo: TextView = itemView.findViewById(R.id.tv_earn_info)
    /**
     * 商品副标题
     */
    private val pdtDesc: TextView = itemView.findViewById(R.id.tv_pdt_desc)


    override fun bind(item: Any?): Boolean {
        // A null item is accepted, but any object that is not a BatchItemModel.Item throws here.
        val detail = item as BatchItemModel.Item?
        if (detail?.type == "detail" && detail?.detail != null) {
            // The sales and stock lines appear only when their prefix is non-empty; prefix and num
            // are joined as text with no separator. Otherwise the view is set to an empty string,
            // which clears what a reused holder showed before.
            detail?.detail?.let {
                //主图
                ViewHelper.loadImage(itemImg, it.img, context)
                //上下架tag
                ImageLoader.with(context).load(it.statusImg).withDefaults().into(itemStatus)
                //商品名称
                ViewHelper.setText(itemDesc, it.label)
                //商品标题
                ViewHelper.setText(itemTitle, it.title)
                //销售数
                ViewHelper.setText(itemSaleInfo, if (!it.salesInfo?.prefix.isNullOrEmpty()) it.salesInfo?.prefix + it.salesInfo?.num else "")
                //库存数
                ViewHelper.setText(itemSkuInfo, if (!it.stockInfo?.prefix.isNullOrEmpty()) it.stockInfo?.prefix + it.stockInfo?.num else "")
                //商品描述
                ViewHelper.setText(pdtDesc, it.describeText)
                //售价·赚
                if (it.priceInfo != null && it.earnInfo != null) {
                    // The slash between price and earnings appears only when both priceInfo and
                    // earnInfo exist.
                    inclined.visibility = View.VISIBLE
                } else {
                    inclined.visibility = View.GONE
                }
                //售价
                price.visibility = if (it.priceInfo?.price != null) View.VISIBLE else View.GONE
                // When the price is null, setPrice is skipped and the view is only hidden;
                // otherwise it gets the value converted by toInt().
                it.priceInfo?.price?.toInt()?.let { price.setPrice(it) }
                //赚
                if (it.earnInfo != null) {
                    // When earnInfo is null, the earn views are cleared on this bind.
                    ViewHelper.setText(earnInfoPrefix, it.earnInfo?.prefix)
                    // A null earnings price is formatted as 0 rather than left blank.
                    ViewHelper.setText(earnInfo, DensityUtils.formatPrice(it.earnInfo?.price ?: 0, 100))
                } else {
                    // Holders are reused, so without these resets a row with no earnings would
                    // show the previous row's values.
                    ViewHelper.setText(earnInfoPrefix, "")
                    ViewHelper.setText(earnInfo, "")
                }
                //点击跳转
                itemView.setOnClickListener(DetailClickListener(this, it))
                // 商品选择状态
                itemCb.isChecked = it.checked
                // The checked state is applied before the listener is attached, and both listeners
                // capture this bind's Detail.
                itemCb.setOnClickListener(CheckClickListener(this,it))

                return true
            }
            return false
        } else {
            return false
        }
    }

    /**
     * Opens the detail's target with the holder's context and no extra parameters.
     */
    private class DetailClickListener(private val holder: BatchManageItemVH, private val detail: BatchItemModel.Detail) : View.OnClickListener {
        override fun onClick(view: View?) {
            UrlRouter.openWithoutParams(detail.target, holder.context)
        }
    }

    private class CheckClickListener(private val holder: BatchManageItemVH, private val detail: BatchItemModel.Detail) : View.OnClickListener {
        override fun onClick(view: View?) {
            // The event carries the new state itself, because Detail.checked is written only after
            // posting. Items without an iid post nothing, but they still store their state.
            if (detail.iid != null) {
                EventBus.getDefault().post(ItemCheckEvent(detail.iid!!,holder.itemCb.isChecked))
            }
            detail.checked = holder.itemCb.isChecked

        }
    }
}
