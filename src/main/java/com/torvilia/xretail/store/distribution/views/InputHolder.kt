/*
 * Binds a row that pairs a radio button with a percentage input field, and reports values through
 * listener. bindData sets the hint, input filter, field text and checked state. The text watcher
 * and the radio's checked listener both forward the field's raw text, so the caller hears a value
 * when the user types and when the row becomes selected.
 */
package com.torvilia.xretail.store.distribution.views

import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import com.torvilia.xretail.sdk.utils.DecimalRangeInputFilter
import com.torvilia.xretail.sdk.widget.SimpleTextWatcher
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.distribution.model.DistModel

class InputHolder(view: View) : DistributionHolder(view) {

    companion object {
        fun create(view: View): InputHolder {
            return InputHolder(view)
        }
    }

    private val radioButton: RadioButton = root.findViewById(R.id.radio_button)
    val editInput: EditText = root.findViewById(R.id.edit_input)

    var listener: OnInputChangedListener? = null

    init {
        viewType = 1

        editInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty text counts as "0" only for this comparison. Text equal to the model's
                // value, including the empty text that bindData writes for value 0, fires nothing.
                // Any other text is sent raw and may be empty. A null model never matches, so an
                // empty field still notifies.
                val value = if (editInput.text.toString() == "") "0" else editInput.text.toString()
                if (model?.value?.toString() == value) {
                    return
                }
                listener?.run {
                    onInputChanged(editInput.text.toString())
                }
            }
        })
    }

    override fun bindData(model: DistModel?, minLimit: Int, maxLimit: Int, duplicateSingle: Boolean) {
        super.bindData(model, minLimit, maxLimit, duplicateSingle)

        editInput.hint = "不低于${minLimit}%"
        // Assigning a new array drops any filters from earlier binds.
        editInput.filters = arrayOf<InputFilter>(DecimalRangeInputFilter(0.0, maxLimit.toDouble(), 0))
        editInput.setText(
            if (model != null && model.value == 0) {
                ""
            } else {
                model?.value?.toString()
            }
        )
        editInput.setSelection(editInput.text?.length ?: 0)

        radioButton.text = model?.title
        radioButton.isChecked = model != null && model.selectStatus == 1

        // Only a change to checked notifies, and it passes the current field text, not the model
        // value.
        radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isChecked) {
                return@setOnCheckedChangeListener
            }
            listener?.run {
                onInputChanged(editInput.text.toString())
            }
        }
    }
}
