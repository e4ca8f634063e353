/*
 * Binds one product-management list row from a PdtMangerItem's detail: the image and status badge,
 * text lines, price and earnings, a review-failure tip, a label, a warning and a row of buttons.
 * ButterKnife fills the view fields in init, so the fields can be read only after construction.
 * bindData hides the whole row when detail is null. Tapping the row routes to the detail's target
 * and posts FlagHolder(false) on the default EventBus. Tapping the failure icon opens a dialog
 * built by showCheckFailedDialog.
 */
package com.torvilia.xretail.store.pdtmgr.holder

import android.app.Dialog
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.StringUtils
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.utils.ViewTagBinder
import com.torvilia.xretail.sdk.widget.CustomContentDialog
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.pdtmgr.bean.CheckFailedTip
import com.torvilia.xretail.store.pdtmgr.bean.PdtMangerItem
import com.torvilia.xretail.store.pdtmgr.event.FlagHolder
import com.torvilia.xretail.store.pdtmgr.view.PdtMgrItemButtonContainerLayout
import com.valsaro.minebex.analyse.IdAnalyse
import com.valsaro.minebex.bizview.holder.BaseBizHolder
import com.valsaro.minebex.bizview.model.BizModel
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.utils.DensityUtils
import com.valsaro.minebex.views.PriceTextView
import com.makeramen.RoundedImageView
import de.greenrobot.event.EventBus

/**
 * Holders are reused across items, so bindData sets both branches of every visibility and text to
 * clear what an earlier item left.
 */
class NormalViewHolder(itemView: View) : BaseBizHolder<PdtMangerItem>(itemView) {

    @BindView(R.id.iv_pdt_icon)
    lateinit var mIvPdtIcon: RoundedImageView
    @BindView(R.id.iv_sale_out)
    lateinit var mIvSaleOut: ImageView
    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView
    @BindView(R.id.tv_sale_info)
    lateinit var tvSaleInfo: TextView
    @BindView(R.id.tv_pdt_desc)
    lateinit var tvDesc: TextView
    @BindView(R.id.tv_stock_info)
    lateinit var tvStockInfo: TextView
    @BindView(R.id.tv_price)
    lateinit var tvPrice: PriceTextView
    @BindView(R.id.tv_earn_info)
    lateinit var tvEarnInfo: TextView
    @BindView(R.id.tv_earn_info_prefix)
    lateinit var tvEarnInfoPrefix: TextView
    @BindView(R.id.tv_inclined)
    lateinit var tvInclined: TextView
    @BindView(R.id.ll_price_earn_container)
    lateinit var llPriceEarnContainer: LinearLayout
    @BindView(R.id.tv_commission)
    lateinit var mCommission: TextView
    @BindView(R.id.store_check_failed_tip_container)
    lateinit var checkFailedContainer: View
    @BindView(R.id.store_check_failed_tip_text)
    lateinit var checkFailedTip: TextView
    @BindView(R.id.store_check_failed_tip_icon)
    lateinit var checkFailedIcon: ImageView
    @BindView(R.id.tv_warning)
    lateinit var tvWaring: TextView
    @BindView(R.id.tv_pdt_label)
    lateinit var pdtLabel: TextView

    @BindView(R.id.ll_btn_container)
    lateinit var llBtnContainer: PdtMgrItemButtonContainerLayout

    /**
     * Copied into llBtnContainer on each bindData, so a listener set after a bind only reaches
     * rows bound later.
     */
    var btnClickListener: PdtMgrItemButtonContainerLayout.OnButtonClickListener? = null

    /**
     * Holds the most recently built dialog so that a second tap while it is showing does nothing,
     * and so that the close view can dismiss it.
     */
    private var checkFailedDialog: CustomContentDialog? = null

    init {
        // Fills every @BindView field from itemView; reading a lateinit field before this line
        // throws.
        ButterKnife.bind(this, itemView)
    }

    override fun bindData(data: BizModel?, position: Int) {
        if (data is PdtMangerItem) {
            val item = data
            // as? yields null when the row has no RecyclerView params, and then the margin step is
            // skipped; the last item gets a 10dp bottom gap, and others get 0 to reset a recycled
            // row.
            val params = itemView.layoutParams as? RecyclerView.LayoutParams
            if (params != null) {
                params.bottomMargin = if (item.isLast) DensityUtils.dp2px(10f) else 0
            }
            val detail = item.detail
            if (detail == null) {
                // The early return leaves the inner views holding the previous item's content, but
                // they are hidden with the row.
                itemView.visibility = View.GONE
                return
            }
            itemView.visibility = View.VISIBLE

            ImageLoader.with(itemView.context).withPlaceholder().load(detail.img).into(mIvPdtIcon)
            if (!TextUtils.isEmpty(detail.statusImg)) {
                mIvSaleOut.visibility = View.VISIBLE
                ImageLoader.with(itemView.context).load(detail.statusImg).noPlaceholder().into(mIvSaleOut)
            } else {
                mIvSaleOut.visibility = View.GONE
            }
            ViewHelper.setText(tvTitle, detail.title)

            var salesInfo = ""
            if (detail.salesInfo != null) {
                // With prefix "Sold " and num "12" this shows "Sold 12"; either null part becomes
                // empty.
                salesInfo = (detail.salesInfo?.prefix ?: "") + (detail.salesInfo?.num ?: "")
            }
            ViewHelper.setText(tvSaleInfo, salesInfo)
            val stockInfo = if (detail.stockInfo == null) "" else
                (detail.stockInfo?.prefix ?: "") + (detail.stockInfo?.num ?: "")
            ViewHelper.setText(tvStockInfo, stockInfo)
            ViewHelper.setText(tvDesc, detail.describeText)
            ViewHelper.setText(mCommission, detail.commission)

            // Stays null when priceInfo or its price is missing, which hides tvPrice below.
            var price: Int? = null
            val priceInfo = detail.priceInfo
            if (priceInfo != null) {
                price = priceInfo.price
            }
            if (price != null) {
                tvPrice.visibility = View.VISIBLE
                tvPrice.setPrice(price)
            } else {
                tvPrice.visibility = View.GONE
            }

            val earnInfoPrefix = detail.earnInfo?.prefix ?: ""

            var earnInfo = ""
            if (detail.earnInfo != null) {
                // A present earnInfo with a null price still formats 0 instead of leaving the text
                // empty.
                val value = detail.earnInfo?.price ?: 0
                earnInfo = DensityUtils.formatPrice(value, 100)
            }

            ViewHelper.setText(tvEarnInfoPrefix, earnInfoPrefix)
            ViewHelper.setText(tvEarnInfo, earnInfo)
            // The separator shows only when both a price and a formatted earnings text exist.
            if (!TextUtils.isEmpty(earnInfo) && price != null) {
                tvInclined.visibility = View.VISIBLE
            } else {
                tvInclined.visibility = View.GONE
            }

            //审核失败提示
            ViewHelper.setVisible(checkFailedContainer, !TextUtils.isEmpty(detail.checkStatusText))
            // The container depends on the status text and the icon on the tip object, so the text
            // can show without the icon.
            ViewHelper.setVisible(checkFailedIcon, detail.checkFailedTip != null)
            ViewHelper.setText(checkFailedTip, detail.checkStatusText)
            // Set again on each bind so that the listener captures this item's detail and not a
            // recycled one.
            checkFailedIcon.setOnClickListener { showCheckFailedDialog(detail.checkFailedTip) }
            ViewHelper.setText(pdtLabel, detail.label)

            if (StringUtils.isNotEmpty(detail.labelBackgroundColor)) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse as
                // a colour.
                pdtLabel.setBackgroundColor(Color.parseColor(detail.labelBackgroundColor))
            } else {
                pdtLabel.setBackgroundColor(pdtLabel.context.getColor(R.color.store_pdt_label_bg))
            }

            //警告
            ViewHelper.setText(tvWaring, detail.warning)

            //按钮
            llBtnContainer.bindButtons(item, position)
            // Must follow the assignment of btnClickListener to reach the buttons for this bind.
            llBtnContainer.mBtnOnClickListener = btnClickListener

            itemView.setOnClickListener { v ->
                UrlRouter.openWithoutParams(detail.target, v?.context)
                // Posted after the route call, on every tap of the row.
                EventBus.getDefault().post(FlagHolder(false))
            }
            ViewTagBinder.bindView(itemView, "", data as IdAnalyse?)
        }
    }

    /**
     * Builds a new dialog on each call unless the last one is still showing; a null tip leaves the
     * title and message empty and routes with a null target.
     */
    private fun showCheckFailedDialog(checkFailedTip: CheckFailedTip?) {
        if (checkFailedDialog != null && checkFailedDialog!!.isShowing) {
            return
        }
        val confirmContentView = LayoutInflater.from(itemView.context)
                .inflate(R.layout.store_check_failed_dialog, null)
        val titleText = confirmContentView.findViewById<TextView>(R.id.title_text)
        val messageText = confirmContentView.findViewById<TextView>(R.id.message_text)
        val closeImageView = confirmContentView.findViewById<View>(R.id.close)
        ViewHelper.setText(titleText, checkFailedTip?.title)
        ViewHelper.setText(messageText, checkFailedTip?.message)
        // Dismisses through the field, which holds the dialog assigned below by the time the click
        // can happen.
        closeImageView.setOnClickListener {
            checkFailedDialog?.dismiss()
        }
        checkFailedDialog = CustomContentDialog.Builder(itemView.context)
                .addView(confirmContentView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                .setRightButton("", object : CustomContentDialog.ButtonClickListener {
                    // The right button has empty text; clicking it opens the tip's target, then
                    // closes the dialog.
                    override fun onClicked(dialog: Dialog?, v: View?) {
                        UrlRouter.openWithoutParams(checkFailedTip?.target, itemView.context)
                        dialog!!.dismiss()
                    }
                })
                .setButtonPaddingTop(0)
                .build()
        checkFailedDialog?.show()
    }

    /**
     * Empty companion object with no members.
     */
    companion object
}
