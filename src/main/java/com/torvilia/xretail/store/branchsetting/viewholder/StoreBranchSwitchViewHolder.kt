/*
 * Settings row with an on/off switch whose changes go to the server. bind sets the switch from
 * item.status without firing a listener, then installs SwitchCheckedListener. That listener may
 * show a close confirmation, open a pay target, or prompt about unset self-product commission
 * before handing off to applyChange. applyChange picks a request by model.type, and
 * ChangeRequestCallback then posts SettingTypeKey and StoreRefreshEvent. Nothing here updates the
 * model's status, so each check compares against the status last bound.
 */
package com.torvilia.xretail.store.branchsetting.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Switch
import com.torvilia.xretail.sdk.RouterUrls
import com.torvilia.xretail.sdk.model.CommonDataModel
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.widget.CustomContentDialog
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.branchsetting.key.SettingTypeKey
import com.torvilia.xretail.store.branchsetting.model.BranchSettingModel
import com.torvilia.xretail.store.branchsetting.request.StoreAgentChangeRequest
import com.torvilia.xretail.store.branchsetting.request.StoreCmsPromotionUpdateRequest
import com.torvilia.xretail.store.home.event.StoreRefreshEvent
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.net.RequestListener
import com.valsaro.minebex.netlibrary.RequestExecutor
import de.greenrobot.event.EventBus
import android.app.Dialog

class StoreBranchSwitchViewHolder(itemView: View):BaseStoreBranchViewHolder(itemView) {

    companion object {
        fun create(context: Context, parent: ViewGroup):StoreBranchSwitchViewHolder{
            // Inflates without attaching to the parent, as RecyclerView expects.
            val view = LayoutInflater.from(context).inflate(R.layout.store_branch_setting_switch_view_holder, parent, false)
            return StoreBranchSwitchViewHolder(view)
        }

        // Sends the new switch state to the server; if it already matches the model, only the switch is reset.
        private fun applyChange(holder: StoreBranchSwitchViewHolder, isChecked: Boolean) {
            if(isChecked== (holder.model?.item?.status == 1)){
                // Setting isChecked fires SwitchCheckedListener again, which returns at once
                // because the value now matches status.
                holder.switchView.isChecked = isChecked
                return
            }
            // mainSwitch and applySwitch share one request class and are told apart by its type
            // field; selfProductSwitch puts status into the entity params. Status is 1 for on and
            // 0 for off, e.g. turning mainSwitch on sends type main with status 1.
            var request:BaseApiRequest<CommonDataModel<Any>>? = null
            if(holder.model?.type == "mainSwitch"){
                request = StoreAgentChangeRequest()
                request.setType("main")
                request.setStatus(if(isChecked) 1 else 0)
            }else if(holder.model?.type == "applySwitch"){
                request = StoreAgentChangeRequest()
                request.setType("apply")
                request.setStatus(if(isChecked) 1 else 0)
            }else if(holder.model?.type == "selfProductSwitch"){
                request = StoreCmsPromotionUpdateRequest()
                request.mEntityParams.put("status", if(isChecked) 1 else 0)
            }
            // Any other type leaves request null, so nothing is sent and the switch stays where
            // the user left it.
            request?.setRequestListener(ChangeRequestCallback())
            if(request != null){
                RequestExecutor.execute(request)
            }

        }
    }
    private val switchView:Switch = itemView.findViewById(R.id.setting_main_switch)

    override fun bind(model: BranchSettingModel) {
        super.bind(model)
        // Clearing the listener first keeps the programmatic isChecked below, and a recycled
        // holder's old listener, from sending a request.
        switchView.setOnCheckedChangeListener(null)
        switchView.isChecked = model.item?.status == 1
        switchView.setOnCheckedChangeListener(SwitchCheckedListener(this, model))
    }



    /**
     * Errors post both refresh events. Any success toasts the server message when it reports failure, then
     * posts both refresh events either way.
     */
    private class ChangeRequestCallback: RequestListener<CommonDataModel<Any>?>{
        override fun onComplete() {

        }

        override fun onError(e: Exception?) {
            EventBus.getDefault().post(SettingTypeKey("switch", null))
            EventBus.getDefault().post(StoreRefreshEvent())
        }

        override fun onSuccess(t: CommonDataModel<Any>?) {
            // The cast is only to read isSuccess and message; a null response still posts both
            // events.
            val model = t as CommonDataModel<*>?
            if(model != null && !model.isSuccess){
                ToastUtil.showToast(model?.message)
            }
            EventBus.getDefault().post(SettingTypeKey("switch", null))
            EventBus.getDefault().post(StoreRefreshEvent())
        }

    }

    /**
     * Holds the model captured at bind; the other branches read holder.model, which the base bind
     * set to the same object.
     */
    private class SwitchCheckedListener(val holder: StoreBranchSwitchViewHolder, val model: BranchSettingModel): CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
            // Returns when the switch already matches status, which covers programmatic resets
            // from applyChange and GoToSettingListener.
            if(isChecked == (model.item?.status == 1)){
                return
            }
            // Turning off with closeDialog present asks first, and the dialog cannot be cancelled.
            // The right button keeps the switch on via applyChange(true), which only rechecks it,
            // since status is 1 here; the left button sends the off request. Missing dialog texts
            // fall back to fixed strings.
            if(!isChecked && model.item?.closeDialog != null){
                CustomContentDialog.Builder(holder.itemView.context)
                    .addMessage(model.item?.closeDialog?.title?: "111", true)
                    .addSubMessage(model.item?.closeDialog?.desc?: "111")
                    .setRightButton(model.item?.closeDialog?.positive?: "再想想", DialogConfirmListener(this))
                    .setLeftButton(model.item?.closeDialog?.negative?: "关闭分销", DialogCloseConfirmListener(this))
                    .setCancelable(false)
                    .build().show()
                return
            }
            // Turning on with a pay target opens that target instead. applyChange(false) then only
            // unchecks the switch, since status is not 1 here, so no request is sent.
            if(isChecked && !TextUtils.isEmpty(holder.model?.item?.payTarget)){
                UrlRouter.open(holder.model?.item?.payTarget, holder.itemView.context)
                applyChange(holder, false)
                return
            }
            // Only an explicit false for settinged blocks selfProductSwitch; null passes through
            // to the request.
            if(isChecked && holder.model?.type == "selfProductSwitch"
                            && holder.model?.item?.settinged ==false){
                CustomContentDialog.Builder(holder.itemView.context)
                    .addMessage("提示", true)
                    .addSubMessage("您还未设置自有商品佣金比例，设置后才可开启该功能")
                    .setRightButton("去设置", GoToSettingListener(this))
                    .setLeftButton("取消", DialogCancelListener(this))
                    .setCancelable(false)
                    .build().show()
                return
            }
            // Every other toggle goes straight to the server.
            applyChange(holder, isChecked)
        }

        private class DialogConfirmListener(val listener:SwitchCheckedListener): CustomContentDialog.ButtonClickListener {
            override fun onClicked(dialog: Dialog, view: View) {
                applyChange(listener.holder, true)
                dialog.dismiss()
            }
        }

        private class DialogCloseConfirmListener(val listener:SwitchCheckedListener): CustomContentDialog.ButtonClickListener {
            override fun onClicked(dialog: Dialog, view: View) {
                applyChange(listener.holder, false)
                dialog.dismiss()
            }
        }

        private class DialogCancelListener(val listener:SwitchCheckedListener): CustomContentDialog.ButtonClickListener {
            override fun onClicked(dialog: Dialog, view: View) {
                // Cancel also only unchecks the switch, since status is not 1 when this dialog
                // opens.
                applyChange(listener.holder, isChecked = false)
                dialog.dismiss()
            }
        }

        private class GoToSettingListener(val listener:SwitchCheckedListener): CustomContentDialog.ButtonClickListener {
            override fun onClicked(dialog: Dialog, view: View) {
                // Opens the setting page and unchecks the switch directly; the listener's status
                // guard stops that from sending a request.
                UrlRouter.open(RouterUrls.buildSchemeUrl("xr/store/distribution/default_setting"), listener.holder.itemView.context)
                listener.holder.switchView.isChecked = false
                dialog.dismiss()
            }
        }

    }

}
