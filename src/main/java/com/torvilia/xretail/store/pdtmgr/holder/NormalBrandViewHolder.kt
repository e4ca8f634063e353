/*
 * Binds one brand row in a product-management list: logo, name, setting text, an HTML description
 * and a row of action buttons rebuilt on every bind, with any overflow buttons placed behind a
 * "more" icon that opens a popup. Taps on row buttons and popup buttons both go through
 * handleAction. It posts an operation request carrying the button type and brand id. On a
 * successful response it posts a BrandStatusChangeEvent on the default EventBus with the row
 * position, so the list owner can remove or refresh that row.
 */
package com.torvilia.xretail.store.pdtmgr.holder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.minebex.android.hbleaf.view.HBLeafIconView
import com.minebex.android.hbleaf.view.HBLeafTextView
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.RequestTerminator
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.pdtmgr.bean.PdtBrandManageModel
import com.torvilia.xretail.store.pdtmgr.bean.PdtBrandManageResult
import com.torvilia.xretail.store.pdtmgr.event.BrandStatusChangeEvent
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.hbhotplugui.viewholder.BaseRecyclerHolder
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.netlibrary.NetRequest
import com.valsaro.minebex.utils.DensityUtils

import de.greenrobot.event.EventBus

class NormalBrandViewHolder(private val context: Context, itemView: View) : BaseRecyclerHolder(itemView) {
    private val brandIcon: HBLeafIconView = itemView.findViewById(R.id.brand_icon)
    private val brandName: HBLeafTextView = itemView.findViewById(R.id.brand_name)
    private val brandDesc: TextView = itemView.findViewById(R.id.brand_desc)
    private val settingDesc: HBLeafTextView = itemView.findViewById(R.id.setting_desc)
    private val buttonContainer: LinearLayout = itemView.findViewById(R.id.button_container)

    /**
     * Read inside click listeners when a tap happens, not at bind time, so posted events carry
     * whatever value this holds at that moment.
     */
    var itemPosition: Int = 0

    /**
     * A null model leaves empty views, no buttons and a hidden container; a non-null model of
     * another type makes the cast throw. Always returns true.
     */
    override fun bindModel(model: Any?): Boolean {
        val data: PdtBrandManageModel.PdtBrandModel? = model as PdtBrandManageModel.PdtBrandModel?
        brandIcon.setLeafModel(data?.brandLogo)
        brandName.setModel(data?.brandName)
        settingDesc.setModel(data?.settingDesc)
        ViewHelper.setHtmlText(brandDesc, data?.itemsDesc)
        // Visible when either list has entries; for example, empty mainBtns and one moreBtns entry
        // shows a container holding only the more icon.
        ViewHelper.setVisible(buttonContainer, !data?.mainBtns.isNullOrEmpty() || !data?.moreBtns.isNullOrEmpty())
        // Holders are recycled, so without clearing, buttons from earlier binds would pile up next
        // to the new ones.
        buttonContainer.removeAllViews()

        data?.mainBtns?.forEach { btn ->
            val textView: HBLeafTextView = LayoutInflater.from(context).inflate(R.layout.store_batch_manage_brand_tab_item_button, buttonContainer, false) as HBLeafTextView
            textView.setModel(btn)
            // buttons of type -1 get no operation click
            if (btn.type != -1) {
                textView.setOnClickListener { handleAction(btn, itemPosition, data) }
            }
            buttonContainer.addView(textView)
        }

        // Added after the main buttons, so the more icon ends up last in the container.
        if (data != null && !data.moreBtns.isNullOrEmpty()) {
            val ivOperate = ImageView(context)
            val lp = LinearLayout.LayoutParams(DensityUtils.dp2px(24f), DensityUtils.dp2px(24f))
            ivOperate.layoutParams = lp
            ivOperate.setImageResource(R.drawable.store_pdtmgr_ic_more)
            ivOperate.scaleType = ImageView.ScaleType.FIT_XY
            // lp is the same object the view already holds, so setting the margin after the
            // assignment still takes effect when the view is added.
            lp.leftMargin = DensityUtils.dp2px(10f)
            ivOperate.setOnClickListener {
                // 75dp is the popup width; shifting left by 39dp puts the popup's left edge 39dp
                // before the icon's left edge and its right edge 36dp past it.
                val moveX = DensityUtils.dp2px(75f) - DensityUtils.dp2px(36f)
                val moreBtns = data.moreBtns!!
                val popupWindow = createMorePopup(this, moreBtns, itemPosition, data)
                popupWindow.showAsDropDown(it, -moveX, 0)
            }
            buttonContainer.addView(ivOperate)
        }

        // Tapping anywhere else on the row routes to the brand's target.
        itemView.setOnClickListener {
            UrlRouter.openWithoutParams(data?.target, context)
        }

        return true
    }

    /**
     * Sends a POST whose operType is the button's current type and whose ids is the brand id; the
     * outcome arrives later through the callbacks below.
     */
    private fun handleAction(btn: PdtBrandManageModel.BtnConfig, position: Int, data: PdtBrandManageModel.PdtBrandModel) {
        val request = object : RequestTerminator<PdtBrandManageResult?>() {
            override fun onRequestSuccess(result: PdtBrandManageResult?) {
                super.onRequestSuccess(result)
                // The message is toasted even when success is false; events are only posted for a
                // successful, non-null result.
                ToastUtil.showToast(result?.message)
                if (result != null && result.success) {
                    when (btn.type) {
                        // Types 1, 2 and 4 ask listeners to remove the row. Types 3 and 5 flip the
                        // button's label and type to the other one and ask for an in-place update.
                        1, 2, 4 -> EventBus.getDefault().post(BrandStatusChangeEvent(btn.type, "delete", position))
                        3 -> {
                            // Changing btn in place updates the shared model, so the next bind
                            // shows the new label; the event carries the new type, e.g. 3 posts 5.
                            btn.title = "取消置顶"
                            btn.type = 5
                            EventBus.getDefault().post(BrandStatusChangeEvent(btn.type, "update", position))
                        }
                        5 -> {
                            btn.title = "置顶"
                            btn.type = 3
                            EventBus.getDefault().post(BrandStatusChangeEvent(btn.type, "update", position))
                        }
                    }
                }
            }

            override fun onRequestComplete() {
                super.onRequestComplete()
            }

            override fun onRequestError(e: Exception?) {
                super.onRequestError(e)
            }
        }.withApiMethod("xretail.store.brand.manage.operation")
            .withRequestType(NetRequest.RequestType.POST)
            .withEntityParam("operType", btn.type)
            .withEntityParam("ids", data.id)
        RequestDispatcher.dispatch(request)
    }

    private fun createMorePopup(holder: NormalBrandViewHolder, moreBtns: List<PdtBrandManageModel.BtnConfig>,
                                position: Int, data: PdtBrandManageModel.PdtBrandModel): PopupWindow {
        // Inflated with no parent, so the window size comes from the PopupWindow constructor: 75dp
        // wide, content height.
        val itemView: View = LayoutInflater.from(holder.context).inflate(R.layout.store_pdtmgr_list_more, null, false)

        val moreWindow = PopupWindow(itemView, DensityUtils.dp2px(75f), ViewGroup.LayoutParams.WRAP_CONTENT)
        // A non-null background together with outside touch and focus lets taps outside the popup
        // and the back key dismiss it.
        moreWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        moreWindow.isOutsideTouchable = true
        moreWindow.isFocusable = true
        val popWindowHeight = DensityUtils.dp2px(27f)

        val llItem = itemView.findViewById<LinearLayout>(R.id.ll_item)

        moreBtns.forEach { btn ->
            val tv: HBLeafTextView = LayoutInflater.from(holder.context).inflate(R.layout.store_batch_manage_brand_more_button_layout, llItem, false) as HBLeafTextView
            tv.setModel(btn)
            llItem.addView(tv)
            // The popup is dismissed before either action runs, so it never stays open while a
            // request is in flight.
            tv.setOnClickListener { v ->
                moreWindow.dismiss()
                // type -1 buttons carry their own click handler
                if (btn.type == -1) {
                    btn.click?.handleClick(v)
                } else {
                    handleAction(btn, position, data)
                }
            }
        }

        itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        return moreWindow
    }
}
