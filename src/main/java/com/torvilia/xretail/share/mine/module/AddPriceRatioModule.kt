/*
 * Turns the price-ratio settings from a ShareMineSettingWrapperBean into a list of radio rows,
 * each with an optional numeric input and tip icon. It then keeps the chosen option's priceId and
 * transmitPrice up to date for the request builder. The per-button listener, the text watcher and
 * the group listener all write the same two fields. The saved pair is captured during binding, so
 * bindPriceSetting must run before buildRequestParams for the confirmation flag to mean anything.
 */
package com.torvilia.xretail.share.mine.module

import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView

import butterknife.BindView

import com.torvilia.xretail.sdk.utils.DecimalRangeInputFilter
import com.torvilia.xretail.sdk.utils.StringUtils
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.view.AnchorDialog
import com.torvilia.xretail.sdk.view.NestedRadioGroup
import com.torvilia.xretail.sdk.widget.SimpleTextWatcher
import com.torvilia.xretail.share.R
import com.torvilia.xretail.share.R2
import com.torvilia.xretail.share.forward.modle.RequestParmBean
import com.torvilia.xretail.share.mine.MineSettingActivity
import com.torvilia.xretail.share.mine.request.modle.ShareMineSettingWrapperBean
import com.valsaro.minebex.utils.DensityUtils

class AddPriceRatioModule(activity: MineSettingActivity, rootView: View) : MineSettingBaseModule(activity, rootView) {

    @BindView(R2.id.minePriceSetting)
    lateinit var minePriceSetting: NestedRadioGroup
    @BindView(R2.id.minePriceSettingTitle)
    lateinit var minePriceSettingTitle: TextView
    @BindView(R2.id.minePriceSettingTip)
    lateinit var minePriceSettingTip: TextView
    private var priceId: String? = null // 加价id
    private var transmitPrice: Int = 0 // 卖出价-指导价
    /**
     * Values of the option that was selected when the list was bound, used only as the baseline
     * for the change check in buildRequestParams.
     */
    private var savedPriceId: String? = null
    private var savedTransmitPrice = 0

    fun bindPriceSetting(dataBean: ShareMineSettingWrapperBean.DataBean) {
        // With no priceSetting the whole module is hidden and the earlier field values are left as
        // they were.
        if (dataBean.priceSetting == null) {
            rootView.visibility = View.GONE
            return
        }
        rootView.visibility = View.VISIBLE
        ViewHelper.setText(minePriceSettingTitle, dataBean.priceSetting.title)
        ViewHelper.setText(minePriceSettingTip, dataBean.priceSetting.tip)
        // Old rows are removed and the group listener is detached, so setting isChecked while
        // rebuilding does not fire callbacks.
        minePriceSetting.removeAllViews()
        minePriceSetting.setOnCheckedChangeListener(null)
        for (setting in dataBean.priceSetting.settings) {
            val view = LayoutInflater.from(activity).inflate(R.layout.xr_share_price_ratio_cell, minePriceSetting, false)
            val rd: RadioButton = view.findViewById(R.id.radio_button)
            // Each button gets a runtime id so the group listener can look it up again with
            // findViewById(checkedId).
            rd.id = rd.hashCode()
            rd.text = setting.desc
            rd.isChecked = setting.selectedStatus
            rd.tag = setting
            // If several settings are marked selected, the last one in the list sets both the
            // current and the saved values.
            if (setting.selectedStatus) {
                transmitPrice = setting.transmitPrice
                priceId = setting.priceId
                savedPriceId = priceId
                savedTransmitPrice = transmitPrice
            }
            val editContainer: ViewGroup = view.findViewById(R.id.edit_container)
            ViewHelper.setVisible(editContainer, setting.input)
            val editInput: EditText? = view.findViewById(R.id.edit_input)
            if (editInput != null) {
                editInput.filters = arrayOf<InputFilter>(DecimalRangeInputFilter(1.0, 100.0, 2))
                editInput.setText(setting.transmitPrice.toString())
                editInput.addTextChangedListener(object : SimpleTextWatcher() {
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Any text that does not parse as an Int becomes 0; for example "12.5" or
                        // empty text both give 0.
                        setting.transmitPrice = s.toString().toIntOrNull() ?: 0
                        rd.tag = setting
                        // Only a checked row pushes its edit into the shared fields; an unchecked
                        // row keeps the value in its setting until that row is checked.
                        if (rd.isChecked) {
                            transmitPrice = setting.transmitPrice
                            priceId = setting.priceId ?: "0"
                        }
                    }
                })
                // Touching the input checks its radio button, which runs the checked listeners.
                // Returning false lets the EditText still handle the touch itself.
                editInput.setOnTouchListener { v, _ ->
                    editInput.isFocusable = true
                    editInput.requestFocus()
                    rd.isChecked = true
                    DensityUtils.showSoftInput(v.context, v)
                    false
                }
            }
            val tipTextView: View = view.findViewById(R.id.img_ratio_tips)
            ViewHelper.setVisible(tipTextView, StringUtils.isNotEmpty(setting.tip))
            // The tip opens in an anchored dialog placed at the bottom of the tapped icon.
            tipTextView.setOnClickListener { v ->
                val anchorDialog = AnchorDialog(view.context, true)
                anchorDialog.setContent(setting.tip)
                anchorDialog.showAt(v)
                anchorDialog.setPosition("bottom")
                anchorDialog.show()
            }
            // A button becoming unchecked changes nothing; only the newly checked row writes its
            // values.
            rd.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!isChecked) {
                    return@setOnCheckedChangeListener
                }
                transmitPrice = setting.transmitPrice
                priceId = setting.priceId
            }
            // A disabled setting disables its button, input container, tip icon and every direct
            // child of the container.
            rd.isEnabled = setting.enable
            editContainer.isEnabled = setting.enable
            tipTextView.isEnabled = setting.enable
            val count = editContainer.childCount
            for (i in 0 until count) {
                editContainer.getChildAt(i).isEnabled = setting.enable
            }
            minePriceSetting.addView(view)
        }
        // This listener is added after all rows exist, so the initial isChecked values do not
        // trigger it. If the tag is not a SettingsBean, it falls back to a price of 0 and an id of
        // "0".
        minePriceSetting.setOnCheckedChangeListener(object : NestedRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: NestedRadioGroup, checkedId: Int) {
                val btn = group.findViewById<RadioButton>(checkedId)
                val bean = btn.tag as? ShareMineSettingWrapperBean.DataBean.PriceRatioSettingBean.SettingsBean
                transmitPrice = bean?.transmitPrice ?: 0
                priceId = bean?.priceId ?: "0"
            }
        })
    }

    /**
     * The confirmation dialog is requested when either value differs from the bound baseline; for
     * example, saved price 10 and current 15 gives true.
     */
    override fun buildRequestParams(builder: RequestParmBean.Builder): RequestParmBean.Builder {
        return builder.setPriceId(priceId)
                .setTransmitPrice(transmitPrice)
                .setShowConfirmDialog(priceId != savedPriceId || savedTransmitPrice != transmitPrice)
    }

}
