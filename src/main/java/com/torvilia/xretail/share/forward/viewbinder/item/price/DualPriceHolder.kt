/*
 * Binds a price item that has up to two sub items to two identical input rows, each with a
 * container, title, input, unit and tips icon. setPriceItem makes sure a sub item is selected,
 * then fills both rows from subItems[0] and subItems[1]. The listeners set up in init read
 * priceItem only when an event arrives, so they follow whatever item was bound last. Touching an
 * input selects that sub item, and typing writes the value back into it. Both actions post a
 * ForwardSettingState on the default EventBus.
 */
package com.torvilia.xretail.share.forward.viewbinder.item.price

import android.annotation.SuppressLint
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.torvilia.xretail.sdk.utils.DecimalRangeInputFilter
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.widget.SimpleTextWatcher
import com.torvilia.xretail.share.R
import com.torvilia.xretail.share.forward.modle.ForwardSettingBean
import com.torvilia.xretail.share.forward.viewbinder.item.ForwardPriceSettingItem
import com.torvilia.xretail.share.state.ForwardSettingState
import com.valsaro.minebex.utils.DensityUtils
import de.greenrobot.event.EventBus
import io.reactivex.Flowable

class DualPriceHolder(rootView: View, parnet: ForwardPriceSettingItem) : BasePriceTypeItem(rootView, parnet) {
    companion object

    private val title: TextView
    private val secondTitle: TextView

    private val primaryInput: EditText
    private val secondaryInput: EditText

    private val primaryUnit: TextView
    private val secondaryUnit: TextView

    private val primaryTipsIcon: ImageView
    private val secondaryTipsIcon: ImageView

    private val editContainer: ViewGroup
    private val secondEditContainer: ViewGroup

    init {
        editContainer = rootView.findViewById(R.id.edit_container)
        secondEditContainer = rootView.findViewById(R.id.edit_container_1)

        title = rootView.findViewById(R.id.tv_title)
        secondTitle = rootView.findViewById(R.id.tv_title_1)

        primaryInput = rootView.findViewById(R.id.edit_input)
        secondaryInput = rootView.findViewById(R.id.edit_input_1)

        primaryUnit = rootView.findViewById(R.id.edit_unit)
        secondaryUnit = rootView.findViewById(R.id.edit_unit_1)

        primaryTipsIcon = rootView.findViewById(R.id.img_tips)
        secondaryTipsIcon = rootView.findViewById(R.id.img_tips1)

        // The index ties each input to a fixed position in subItems: 0 for the first row and 1 for
        // the second.
        setupInputListeners(primaryInput, 0)
        setupInputListeners(secondaryInput, 1)
    }

    /**
     * A container shows the checked background only when the holder is enabled and that sub item's
     * selectedStatus is 1; otherwise it shows the plain background.
     */
    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        editContainer.setBackgroundResource(if (enabled && priceItem?.subItems?.getOrNull(0)?.selectedStatus == 1)
            R.drawable.xr_share_card_edit_round_bg_checked else R.drawable.xr_share_card_edit_round_bg)
        secondEditContainer.setBackgroundResource(if (enabled && priceItem?.subItems?.getOrNull(1)?.selectedStatus == 1)
            R.drawable.xr_share_card_edit_round_bg_checked else R.drawable.xr_share_card_edit_round_bg)
        primaryInput.isEnabled = enabled
        secondaryInput.isEnabled = enabled
        primaryUnit.isEnabled = enabled
        secondaryUnit.isEnabled = enabled
        title.isEnabled = enabled
        secondTitle.isEnabled = enabled
    }

    override fun setPriceItem(item: ForwardSettingBean.PriceItem?) {
        super.setPriceItem(item)
        // This needs item to be non-null. If the item is selected but none of its sub items is,
        // blockingFirst throws on the empty stream, and the catch marks the first sub item as
        // selected.
        if (priceItem!!.selectedStatus == 1) {
            // When no sub item is selected yet, select the first one
            try {
                Flowable.fromIterable(priceItem!!.subItems).filter(SelectedSubItemPredicate).blockingFirst()
            } catch (e: Exception) {
                item?.subItems?.getOrNull(0)?.selectedStatus = 1
            }
        }
        bindSubItem(editContainer, title, primaryInput, primaryUnit, primaryTipsIcon, item?.subItems?.getOrNull(0))
        bindSubItem(secondEditContainer, secondTitle, secondaryInput, secondaryUnit, secondaryTipsIcon, item?.subItems?.getOrNull(1))
        // A disabled holder closes the keyboard so input cannot continue in a row that was just
        // disabled.
        if (!enabled) {
            DensityUtils.hideSoftInput(editContainer.context, editContainer)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupInputListeners(editInputView: EditText, index: Int) {
        // Touch events of every kind run this listener. Each one unselects all sub items, selects
        // this row's sub item, checks the host, and posts a copy of the host.
        editInputView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                val subItem = priceItem?.subItems?.getOrNull(index)
                //单个价格旁边的输入框点击效果和整体的点击效果保持一致
                host.setChecked(true)
                priceItem?.subItems?.forEach {
                    it.selectedStatus = 0
                }
                subItem?.selectedStatus = 1
                EventBus.getDefault().post(ForwardSettingState().apply {
                    this.priceItem = host.copy()
                })
                // Returning false lets the EditText handle the touch as usual, so it still takes
                // focus and places the cursor.
                return false
            }
        })

        //拦截溢价比例输入框的内容输入
        val isSameValue: (String, String, String) -> Boolean = { editContent, sourceValue, unit ->
            var result = editContent == sourceValue
            if (!result) {
                // A cleared input counts as equal to a stored "0", so clearing an already zero
                // value writes nothing.
                if (editContent == "") {
                    result = sourceValue == "0"
                } else {
                    when (unit) {
                        "元" -> {
                            val subValue = sourceValue.toDoubleOrNull()
                            val inputValue = editContent.toDoubleOrNull()?.let {
                                // Stored "元" values are whole hundredths. Input "12.34" becomes
                                // ceil(1234 - 0.1) = 1234. The 0.1 offset absorbs floating error:
                                // 0.07 * 100 is 7.000000000000001, which ceil would round up to 8
                                // without it.
                                Math.ceil(it * 100 - 0.1)
                            }
                            result = subValue == inputValue
                        }
                        "%" -> {
                            val subValue = sourceValue.toDoubleOrNull()
                            val inputValue = editContent.toDoubleOrNull()
                            result = subValue == inputValue
                        }
                        else -> result = true
                    }
                }
            }
            result
        }
        editInputView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (priceItem != null && s != null) {
                    var input: CharSequence = s
                    val subItem = priceItem?.subItems?.getOrNull(index)
                    // A trailing dot is ignored, so "12." is compared and stored as "12".
                    if (input.toString().endsWith(".")) {
                        input = input.subSequence(0, input.length - 1)
                    }
                    // This stops setText in bindSubItem from echoing the bound value back. Value
                    // "1234" shown as 12.34 maps back to 1234.0, so nothing is written or posted.
                    // Units other than "元" and "%" are never written.
                    if (isSameValue(input.toString(), subItem?.value ?: "", subItem?.unit ?: "元")) return

                    if (TextUtils.isEmpty(input)) {
                        subItem?.value = "0"
                    } else {
                        // For "元", the text is stored as an integer count of hundredths, using the
                        // same ceil rule as isSameValue. Any other unit stores the text unchanged.
                        when (subItem?.unit) {
                            "元" -> subItem?.value = Math.ceil(input.toString().toDouble() * 100 - 0.1).toInt().toString()
                            else -> subItem?.value = input.toString()
                        }
                    }

                    val state = ForwardSettingState()
                    // This posts the bound priceItem itself, while the touch listener posts a copy
                    // of the host.
                    state.priceItem = priceItem
                    EventBus.getDefault().post(state)
                }
            }
        })
    }

    private fun bindSubItem(container: View, title: TextView, input: EditText,
                            unit: TextView, tipsIcon: ImageView, item: ForwardSettingBean.PriceSubItem?) {
        ViewHelper.setVisible(container, item != null)
        item ?: return
        ViewHelper.setVisible(tipsIcon, item.tips != null)
        tipsIcon.setOnClickListener(TipsClickListener(container, item))
        // addPrice gets a filter built with range 0 to 9999 and 0 as its last argument.
        // increasePercent gets range 0 to 100 with 3 and also switches the keyboard to decimal
        // numbers. Other keys clear all filters.
        val inputFilter: InputFilter? = when(item.key) {
            "addPrice" -> DecimalRangeInputFilter(0.0, 9999.0, 0)
            "increasePercent" -> DecimalRangeInputFilter(0.0, 100.0, 3)
                    .apply { input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL }
            else -> null
        }
        input.filters = if (inputFilter != null) arrayOf(inputFilter) else emptyArray<InputFilter>()
        ViewHelper.setText(title, item.text)
        val inputValue = if (item.unit == "元") {
            // A "元" value must be an integer string because parseInt throws otherwise. Zero shows
            // as an empty field, and other values are divided by 100 for display.
            Integer.parseInt(item.value).let { if (it == 0) "" else DensityUtils.formatDivide(it, 100) }
        }else {
            if (item.value == null || item.value == "0") "" else item.value!!
        }
        input.setText(inputValue)
        // Any exception from placing the cursor at the end of the text is ignored.
        try {
            input.setSelection(inputValue.length)
        } catch (e: Exception) {

        }
        ViewHelper.setText(unit, item.unit)
        // The selected look needs both an enabled holder and a selected sub item, the same rule
        // setEnabled uses for the backgrounds.
        input.isSelected = enabled && item.selectedStatus == 1
        container.setBackgroundResource(if (enabled && item.selectedStatus == 1) R.drawable.xr_share_card_edit_round_bg_checked else R.drawable.xr_share_card_edit_round_bg)
    }



}
