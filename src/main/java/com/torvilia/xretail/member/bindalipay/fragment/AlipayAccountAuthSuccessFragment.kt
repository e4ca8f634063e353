/*
 * Shows the member's bound Alipay account and lets them change it, unbind it or correct the stored
 * ID number. When the view is created, loadBindStatus sends a GET. A successful reply that arrives
 * while the view still exists fills the detail views and attaches an IdNumberClickListener. That
 * listener's dialog writes typed text into the fragment's idNumber field. Its confirm button POSTs
 * that field, and a reported success reloads the status.
 */
package com.torvilia.xretail.member.bindalipay.fragment

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.minebex.android.hbleaf.view.HBLeafTextView
import com.minebex.android.hbview.topbar.HBTopbar
import com.minebex.android.hbview.topbar.Layout
import com.torvilia.xretail.member.R
import com.torvilia.xretail.member.bindalipay.activity.BindAlipayAccountActivity
import com.torvilia.xretail.member.bindalipay.dialog.ConfirmUnbindAlipayDialog
import com.torvilia.xretail.member.setting.model.AlipayBindStatusModel
import com.torvilia.xretail.sdk.model.CommonDataModel
import com.torvilia.xretail.sdk.utils.RequestTerminator
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.widget.CustomContentDialog
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.analyse.annotations.PageTrack
import com.valsaro.minebex.fragment.BaseFragment
import com.valsaro.minebex.model.MineBexBaseModel
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.netlibrary.NetRequest
import com.valsaro.minebex.utils.ViewBindHelper

@PageTrack("支付宝绑定成功页")
class AlipayAccountAuthSuccessFragment : BaseFragment() {
    /**
     * Sent as cardNumber when the ID dialog is confirmed. loadBindStatus sets it from the server
     * and the dialog's validator overwrites it, so confirming without typing resends the loaded
     * number.
     */
    private var idNumber: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mFragmentView = inflater.inflate(R.layout.member_alipay_account_auth_success, container, false)
        return mFragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 设置头部返回按钮
        requireView().findViewById<HBTopbar>(R.id.topbar).setLeftIcon(R.drawable.ic_navibar_backarrow) { activity?.finish() }
        (requireView().findViewById<HBTopbar>(R.id.topbar).getItemView(Layout.MIDDLE, 1) as TextView).apply {
            textSize = 16f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }

        // 监听绑定支付宝账号点击事件
        requireView().findViewById<TextView>(R.id.change_alipay_account).setOnClickListener {
            // The click does nothing unless the host is BindAlipayAccountActivity, whose extras
            // and fragmentHelper the launch needs.
            val activity = activity as? BindAlipayAccountActivity ?: return@setOnClickListener
            // This writes into the activity's own extras bundle, which is then passed on. It is
            // the same path the unbind-success page opens through the router.
            activity.extras?.putString("analyse_target", "xr/alipay/bind")
            activity.fragmentHelper?.launch(VerifyBindAlipayAccountFragment::class.java.name, activity.extras)
        }

        ViewBindHelper.findView<View>(view, R.id.change_alipay_unbind).setOnClickListener {
            ConfirmUnbindAlipayDialog().apply {
                setStyle(1, R.style.dialog_dim)
                show(this@AlipayAccountAuthSuccessFragment.activity?.supportFragmentManager, "tag_confirm_unbind")
            }
        }

        // 加载支付宝绑定信息
        loadBindStatus()
    }

    /**
     * Nested rather than inner, so it reaches the fragment only through the reference passed in.
     * model is the reply captured at load time and is used only to prefill the edit box.
     */
    class IdNumberClickListener(private val fragment: AlipayAccountAuthSuccessFragment, private val model: AlipayBindStatusModel?) : View.OnClickListener {
        override fun onClick(v: View) {
            val idNumber = model?.data?.idNumber ?: ""
            CustomContentDialog.Builder(fragment.activity)
                    .addMessage("实名信息补全", true)
                    .addEditText("请输入", idNumber, -1, true, 4, CustomContentDialog.InputValidator { input ->
                        fragment.idNumber = input
                        false
                    })
                    .setRightButton("确认", CustomContentDialog.ButtonClickListener { dialog, _ ->
                        dialog.dismiss()
                        // 修改身份证号
                        val request = object : RequestTerminator<CommonDataModel<Any>>() {
                            override fun onRequestSuccess(result: CommonDataModel<Any>?) {
                                // The toast shows the server's message whether or not the update
                                // succeeded. Only a success triggers a fresh status load.
                                val data = result as CommonDataModel<*>?
                                if (data?.isSuccess == true) fragment.loadBindStatus()
                                ToastUtil.showToast(data?.message)
                            }
                        }.apply {
                            withApiMethod("xretail.alipay.update.identity.card")
                            withRequestType(NetRequest.RequestType.POST)
                            // This sends the fragment field, not the model's idNumber.
                            withEntityParam("cardNumber", fragment.idNumber)
                        }
                        RequestDispatcher.send(request)
                    })
                    .setLeftButton("取消", DismissDialogListener)
                    .buildAndShow()
        }

        companion object DismissDialogListener : CustomContentDialog.ButtonClickListener {
            override fun onClicked(dialog: Dialog, v: View) {
                dialog.dismiss()
            }
        }
    }

    fun loadBindStatus() {
        val request = object : RequestTerminator<AlipayBindStatusModel>() {
            override fun onRequestSuccess(result: AlipayBindStatusModel?) {
                val model = result as AlipayBindStatusModel?
                if (model?.success != true) return
                // The reply can arrive after the view is destroyed, when requireView would throw,
                // so the update is dropped.
                if (this@AlipayAccountAuthSuccessFragment.view == null) return
                val data = model.data
                // The top tip is visible only when the reply carries topTips.
                ViewHelper.setVisible(requireView().findViewById(R.id.tv_top_tip), data?.topTips != null)
                requireView().findViewById<TextView>(R.id.alipay_account).text = data?.alipay
                requireView().findViewById<HBLeafTextView>(R.id.tv_top_tip).setModel(data?.topTips)
                requireView().findViewById<TextView>(R.id.tv_real_name).text = data?.name
                requireView().findViewById<TextView>(R.id.tv_id_number).text  = data?.idNumber
                idNumber = data?.idNumber
                // This replaces any earlier listener, so the dialog always prefills from the
                // latest reply.
                requireView().findViewById<TextView>(R.id.tv_id_number).setOnClickListener(IdNumberClickListener(this@AlipayAccountAuthSuccessFragment, model))
            }

            override fun onRequestError(e: Exception) {
            }
        }.apply {
            withApiMethod("xretail.alipay.bind.status.get")
            withRequestType(NetRequest.RequestType.GET)
        }
        RequestDispatcher.send(request)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
