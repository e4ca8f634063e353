/*
 * Shows a centred confirmation dialog for unbinding the user's Alipay account. Cancel and close
 * just dismiss it, while confirm sends an unbind request through the dialog's own addRequest. On a
 * non-null response, UnbindCallback opens the unbind-result route with "success" or "fail" and the
 * server message, then dismisses the dialog and finishes the host activity. A failed request only
 * shows a toast and leaves the dialog open for another try.
 */
package com.torvilia.xretail.member.bindalipay.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.torvilia.xretail.member.R
import com.torvilia.xretail.member.bindalipay.model.AlipayResultData
import com.torvilia.xretail.member.bindalipay.request.AlipayAccountUnbindRequest
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.valsaro.minebex.fragment.BaseDialogFragment
import com.valsaro.minebex.net.RequestListener
import com.valsaro.minebex.utils.ToastUtil

/**
 * 解绑支付宝的确认弹窗
 */
class ConfirmUnbindAlipayDialog : BaseDialogFragment() {

    /**
     * The views are lateinit, assigned in onCreateView; reading them before the view exists
     * throws.
     */
    private lateinit var unbindConfirmView: TextView

    private lateinit var closeView: View

    private lateinit var unbindCancelView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.member_confirm_unbind, container, false)
        unbindConfirmView = root.findViewById(R.id.tv_unbind_confirm)
        unbindCancelView = root.findViewById(R.id.tv_unbind_cancel)
        closeView = root.findViewById(R.id.iv_close)

        // Each listener is a small named class holding a reference to this dialog instead of a
        // lambda.
        unbindCancelView.setOnClickListener(CancelClickListener(this))
        unbindConfirmView.setOnClickListener(ConfirmClickListener(this))
        closeView.setOnClickListener(CloseClickListener(this))
        return root
    }

    /**
     * Window attributes are set here rather than in onCreateView, because the dialog's window is
     * ready at this point. The width fills the screen and the background is made transparent so
     * the layout draws its own frame.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog.window
        val params: WindowManager.LayoutParams? = window?.attributes
        params?.gravity = Gravity.CENTER
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = params
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 防止触摸关闭
        getDialog().setCanceledOnTouchOutside(false)
    }

    /**
     * Any exception from dismissing, for example when the fragment is no longer attached, is
     * caught and printed instead of crashing the click handler.
     */
    override fun dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private class CancelClickListener(private val dialog: ConfirmUnbindAlipayDialog) : View.OnClickListener {

        override fun onClick(v: View?) {
            dialog.dismissAllowingStateLoss()
        }
    }

    private class ConfirmClickListener(private val dialog: ConfirmUnbindAlipayDialog) : View.OnClickListener {

        override fun onClick(v: View?) {
            requestUnbind(dialog)
        }
    }

    private class CloseClickListener(private val dialog: ConfirmUnbindAlipayDialog) : View.OnClickListener {

        override fun onClick(v: View?) {
            dialog.dismissAllowingStateLoss()
        }
    }

    companion object {
        /**
         * 请求解绑
         */
        @JvmStatic
        fun requestUnbind(dialog: ConfirmUnbindAlipayDialog) {
            // The body carries type "alipay"; the callback keeps a reference to the dialog so it
            // can route and close it later.
            val request = AlipayAccountUnbindRequest()
            request.mEntityParams.put("type", "alipay")
            request.setRequestListener(UnbindCallback(dialog))
            // Handing the request to the dialog's addRequest ties the call to this dialog rather
            // than sending it directly.
            dialog.addRequest(request)
        }
    }

    class UnbindCallback(private val dialog: ConfirmUnbindAlipayDialog) : RequestListener<Any> {
        override fun onSuccess(result: Any?) {
            // A null result makes the let block skip everything, so nothing is routed and the
            // dialog stays open.
            val alipayUnbindResult = result as AlipayResultData?
            alipayUnbindResult?.let {
                val extras = Bundle()
                if (it.success) {
                    extras.putString("alipay_unbind_result", "success")
                } else {
                    extras.putString("alipay_unbind_result", "fail")
                }
                extras.putString("alipay_unbind_desc", it.message)

                // Routing happens before the dismiss, while the dialog's context is still
                // available to start the result page; the host activity is then finished so the
                // user returns past it.
                UrlRouter.openUrl("xretail://xr/alipay/unbind_result", extras, dialog.context)
                dialog.dismissAllowingStateLoss()

                dialog.activity?.finish()
            }
        }

        /**
         * Errors only toast a fixed message; the dialog is not dismissed, so confirm can be
         * pressed again.
         */
        override fun onError(e: Exception) {
            ToastUtil.showToast("服务器不乖了哦，请稍后再试")
        }

        /**
         * Nothing is done on completion, and no loading state is cleared here.
         */
        override fun onComplete() {
        }
    }
}
