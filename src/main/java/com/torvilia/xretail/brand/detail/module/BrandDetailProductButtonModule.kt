/*
 * Renders a brand detail page's sub and main action buttons into two containers and routes their
 * clicks. A click first checks for an alert or store-keeper payload that opens a dialog or popup.
 * Otherwise dispatchTarget either calls a ButtonListener method on the owning fragment for in-page
 * targets or hands the target to UrlRouter. Rendered main button views are kept in mainButtons,
 * and buttonRefresh records whether the last dispatched target asked for a refresh.
 */
package com.torvilia.xretail.brand.detail.module

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import butterknife.BindView
import com.minebex.android.hbrouter.HBRouter
import com.torvilia.xretail.brand.R2
import com.torvilia.xretail.brand.detail.BrandDetailProductFragment
import com.torvilia.xretail.brand.detail.buttons.MainButton
import com.torvilia.xretail.brand.detail.buttons.SubButton
import com.torvilia.xretail.brand.detail.sku.SkuCallbacks.ButtonListener
import com.torvilia.xretail.brand.detail.sku.SkuCallbacks.SkuProvider
import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.AnalyticsTracker
import com.torvilia.xretail.sdk.utils.StringUtils
import com.torvilia.xretail.sdk.widget.CustomContentDialog
import com.dovar.dtoast.ToastUtil
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.valsaro.minebex.utils.JsonUtils

class BrandDetailProductButtonModule(mRoot: View, parent: BrandDetailProductFragment) : BaseBrandDetailModule(mRoot, parent) {

    @BindView(R2.id.ll_main_buttons)
    lateinit var mLLMainButtons: LinearLayout
    @BindView(R2.id.ll_sub_buttons)
    lateinit var mLLSubButtons: LinearLayout

    /**
     * Holds the main button views from the latest render in display order. It is cleared and
     * refilled together with the main container, so the list matches what is on screen.
     */
    val mainButtons: ArrayList<MainButton> = ArrayList()

    /**
     * Set by every dispatchTarget call. It is true only when the target contains
     * buttonRefresh=true, and false otherwise, including for an empty target.
     */
    var buttonRefresh: Boolean = false
    /**
     * Stores the last area passed to renderButtons, even when rendering returns early.
     */
    private var buttonArea: BrandDetailBean.ButtonArea? = null

    fun renderButtons(area: BrandDetailBean.ButtonArea?, color: String?) {
        buttonArea = area
        val subButtons = buttonArea?.mSubButtons
        val mainButtons = buttonArea?.mMainButtons
        // Returns early only when both lists are present and empty, which leaves the previous
        // buttons in place. If either list is null, the containers are still cleared, so null sub
        // buttons with empty main buttons remove everything.
        if (subButtons != null && subButtons.isEmpty() && mainButtons != null && mainButtons.isEmpty()) {
            return
        }
        mLLSubButtons.removeAllViews()
        mLLMainButtons.removeAllViews()
        // The local mainButtons shadows this field, hence this.mainButtons for the view list.
        this.mainButtons.clear()
        if (subButtons != null) {
            subButtons.forEach { button ->
                val view = SubButton.create(parent.context, mLLSubButtons)
                view.setOnClickListener {
                    // A sub button's target is dispatched only when no dialog or popup handled the
                    // click.
                    if (!handleSubButtonClick(button)) {
                        dispatchTarget(button.target)
                    }
                }
                view.bind(button)
                mLLSubButtons.addView(view.view)
            }
        }
        if (mainButtons != null) {
            mainButtons.forEachIndexed { index, button ->
                val view = MainButton.create(parent as SkuProvider, parent.context, mLLMainButtons)
                view.updateCorners(mainButtons.size == 1, index)
                view.setOnClickListener {
                    // The toast is shown before the target check, so a button with a toast but no
                    // target only shows the toast.
                    if (!TextUtils.isEmpty(button.toast)) {
                        ToastUtil.showToast(button.toast)
                    }
                    if (TextUtils.isEmpty(button.target)) {
                        return@setOnClickListener
                    }
                    if (!handleMainButtonClick(button)) {
                        dispatchTarget(button.target)
                    }
                }
                // A null or empty color becomes "0"; otherwise the first character is dropped, so
                // "#FF3300" gives "FF3300".
                view.bind(button, if (TextUtils.isEmpty(color)) "0" else color?.substring(1))
                mLLMainButtons.addView(view.view)
                this.mainButtons.add(view)
            }
        }
    }

    /**
     * Returns true when the click was handled here. alertMessage takes priority over
     * storeKeeperInfo when both are set.
     */
    private fun handleSubButtonClick(button: BrandDetailBean.SubButton): Boolean = when {
        StringUtils.isNotEmpty(button.alertMessage) -> {
            showStoreKeeperConfirmDialog(button)
            true
        }
        StringUtils.isNotEmpty(button.storeKeeperInfo) -> {
            showStoreKeeperDialog(button.storeKeeperInfo)
            true
        }
        else -> false
    }

    private fun handleMainButtonClick(button: BrandDetailBean.MainButton): Boolean = when {
        StringUtils.isNotEmpty(button.alertMessage) -> {
            showButtonDialog(button)
            true
        }
        else -> false
    }

    /**
     * Confirming logs a click event, dispatches the button's target and closes the dialog. The
     * left button only closes it, so nothing is dispatched.
     */
    private fun showStoreKeeperConfirmDialog(button: BrandDetailBean.SubButton) {
        CustomContentDialog.Builder(parent.context)
            .addMessage(button.alertMessage.title)
            .addSubMessage(button.alertMessage.content)
            .setRightButton("", object : CustomContentDialog.ButtonClickListener {
                override fun onClicked(dialog: Dialog, view: View?) {
                    AnalyticsTracker.trackEventClick()
                    dispatchTarget(button.target)
                    dialog.dismiss()
                }
            })
            .setLeftButton("", object : CustomContentDialog.ButtonClickListener {
                override fun onClicked(dialog: Dialog, view: View?) {
                    dialog.dismiss()
                }
            })
            .buildAndShow()
    }

    private fun showStoreKeeperDialog(info: JsonElement) {
        val data: String
        val bundle = Bundle()
        // Anything other than a JSON object, such as an array, primitive or JsonNull, is sent as
        // "{}", so the popup always receives an object string.
        if (info !is JsonObject) {
            data = "{}"
        } else {
            data = JsonUtils.toJson(info)
        }
        bundle.putString("data", data)
        bundle.putString("template_name", "xr_store_keeper_info_dialog")
        bundle.putInt("dismiss_when_back_clicked", 0)
        HBRouter.open(parent.context, "minebex://bb/autumn/popview", bundle)
    }


    /**
     * No dialog is built here. The alert fields travel in a Bundle, and the button's own target is
     * opened with that Bundle.
     */
    private fun showButtonDialog(button: BrandDetailBean.MainButton) {
        Bundle().apply {
            putString("title", button.alertMessage.title)
            putString("content", button.alertMessage.content)
            putString("target", button.alertMessage.target)
            putString("actionTitle", button.alertMessage.actionTitle)
            UrlRouter.openUrl(button.target, this, parent.context)
        }
    }

    // In-page action targets go to the fragment; any other target is opened by the router
    fun dispatchTarget(target: String){
        buttonRefresh = StringUtils.isNotEmpty(target) && target.contains("buttonRefresh=true")
        // Checks use substring matching in this order, and the first match wins, so extra query
        // parameters such as buttonRefresh=true do not prevent a match. If the fragment is not a
        // ButtonListener, in-page targets do nothing.
        if(target.contains("xretail://xr/product/detail/item_up")){
            (parent as?ButtonListener)?.onSelect()
        }else if(target.contains("xretail://xr/product/detail/item_down")){
            (parent as?ButtonListener)?.onDeselect()
        }else if(target.contains("xretail://xr/product/detail/share")){
            (parent as?ButtonListener)?.onAdd()
        }else if(target.contains("xretail://xr/product/detail/sku_floating") || target.contains("xretail://xr/product/detail/sku_dialog_open")){
            (parent as?ButtonListener)?.onRemove()
        }else if(target.contains("xretail://xr/invitation")){
            (parent as?ButtonListener)?.onClear()
        } else{
            // Unmatched targets, including an empty one, go to the router without extra
            // parameters.
            UrlRouter.openWithoutParams(target, parent.context)
        }
    }

}
