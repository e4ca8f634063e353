/*
 * Shows a centered popup for entering a commission rate and submits it. onViewCreated fills the
 * title and button texts, pre-fills the input from the "value" argument and attaches a
 * DecimalRangeInputFilter. The confirm button sends the rate as an integer times 100 through
 * StoreRatePostRequest. On success the dialog is dismissed and an EventBus SettingTypeKey
 * "commission" event carries the scaled value. Every dismissal also posts a "switch" event.
 * Cancellation is turned off, so only the two buttons close the dialog.
 */
package com.torvilia.xretail.store.setting.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.torvilia.xretail.sdk.utils.DecimalRangeInputFilter
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.branchsetting.key.SettingTypeKey
import com.torvilia.xretail.store.setting.request.StoreRatePostRequest
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.fragment.BaseDialogFragment
import com.valsaro.minebex.net.RequestListener
import com.torvilia.xretail.sdk.model.CommonDataModel
import com.valsaro.minebex.netlibrary.RequestExecutor

import de.greenrobot.event.EventBus

class StoreEditPopupDialog : BaseDialogFragment() {
    companion object {}

    /**
     * Returns early when there is no window; otherwise it clears the default window background and
     * sizes the width to the content, centered.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attr = window.attributes
        attr.gravity = Gravity.CENTER
        attr.width = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = attr
        window.setWindowAnimations(R.style.HBCustomContentDialogTheme)
    }

    @BindView(R.id.tv_dialog_title)
    lateinit var mTvTitle: TextView
    @BindView(R.id.tv_dialog_content)
    lateinit var mTvContent: TextView
    @BindView(R.id.tv_dialog_action)
    lateinit var mTvAction: TextView
    @BindView(R.id.tv_dialog_cancel)
    lateinit var mTvCancel: TextView
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.store_edit_popup_dialog, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        ViewHelper.setText(mTvTitle, "佣金设置")
        ViewHelper.setText(mTvContent, "自有商品推广佣金")
        ViewHelper.setText(mTvAction,"确定")
        ViewHelper.setText(mTvCancel, "取消")
        val edInput = requireView().findViewById<EditText>(R.id.ed_input)
        // With no arguments the field is empty and the cursor sits at 0; otherwise the cursor
        // moves to the end, so "15" puts it at position 2.
        edInput.setText(arguments?.getString("value",""))
        val length = arguments?.getString("value","")?.length?:0
        requireView().findViewById<EditText>(R.id.ed_input).setSelection(length)
        // Assigning the array replaces any filters already on the field with this single range
        // filter.
        requireView().findViewById<EditText>(R.id.ed_input).filters = arrayOf(DecimalRangeInputFilter(1.00,100.00,0))
        mTvAction.setOnClickListener(SubmitClickListener(this))
        mTvCancel.setOnClickListener{dismissAllowingStateLoss()}
    }


    /**
     * This posts on every dismissal, whether from cancel or after a successful save.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        EventBus.getDefault().post(SettingTypeKey("switch", null))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * Keeps the dialog so it can read the input at click time and dismiss it on success.
     */
    private class SubmitClickListener(
        private val dialog: StoreEditPopupDialog,
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            val edInput = dialog.requireView().findViewById<EditText>(R.id.ed_input)
            val value = edInput.text?.toString()
            // Empty input shows a toast and sends nothing.
            if (value.isNullOrEmpty()) {
                ToastUtil.showToast("请输入有效比例")
                return
            }
            StoreRatePostRequest().apply {
                // The rate is sent as an integer scaled by 100, so input "15" becomes 1500.
                mEntityParams["cmsPromotionRate"] = value.toInt()*100
                // The callback keeps the raw string so the success event can repeat the same
                // scaling.
                setRequestListener(SubmitCallback(this@SubmitClickListener,value))
                RequestExecutor.execute(this)
            }
        }
        private class SubmitCallback(
            private val listener: SubmitClickListener,
            private val value: String
        ) : RequestListener<CommonDataModel<Any>?> {

            override fun onSuccess(any: CommonDataModel<Any>?) {
                listener.dialog.dismissAllowingStateLoss()
                // The event carries the same scaled number that was sent, for example 1500 for
                // "15".
                EventBus.getDefault().post(SettingTypeKey("commission",value.toInt()*100))
            }
            override fun onComplete() {
            }
            /**
             * On error the dialog stays open and a failure toast is shown.
             */
            override fun onError(e: java.lang.Exception?) {
                ToastUtil.showToast("保存失败，请重试")
            }
        }
    }
}
