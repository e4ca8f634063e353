/*
 * Editable row for one ratio level. The name and ratio fields write straight back into the bound
 * BranchRatioModel through text watchers, which also set its modify flag. The add button forwards
 * taps to an external AddClickListener. Build it with create, set listener, then call bind; the
 * input filters are installed once, when the holder is constructed.
 */
package com.torvilia.xretail.store.branchsetting.viewholder

import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import com.torvilia.xretail.sdk.utils.DecimalRangeInputFilter
import com.torvilia.xretail.sdk.utils.EmojiInputFilter
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.widget.SimpleTextWatcher
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.branchsetting.model.BranchRatioModel
import com.valsaro.minebex.utils.DensityUtils

class RatioInputViewHolder(val root:View) {

    companion object {
        fun create(parent:ViewGroup): RatioInputViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.store_branch_ratio_activity_input_cell, parent, false)
            return RatioInputViewHolder(view)
        }
    }
    private val nameInput: EditText = root.findViewById(R.id.ed_name)
    private val ratioInput: EditText = root.findViewById(R.id.ed_ratio)
    private val addButton: ImageView = root.findViewById(R.id.img_add)
    init {
        ratioInput.filters = arrayOf<InputFilter>(DecimalRangeInputFilter(1.0, 100.0, 5))
        nameInput.filters = arrayOf<InputFilter>(EmojiInputFilter())
    }
    var listener:AddClickListener? = null
    fun bind(model:BranchRatioModel) {
        nameInput.setText(model.levelName)
        // A zero rate skips setText, so the field keeps whatever it already holds, which is empty
        // for a fresh view.
        if(model.cmsRate !=0){
            ratioInput.setText(DensityUtils.formatRate(model.cmsRate, 100))
        }

        // The watchers are attached after the initial setText calls, so filling the fields from
        // the model does not fire these watchers or set modify.
        nameInput.addTextChangedListener(RatioNameWatcher(model))
        ratioInput.addTextChangedListener(RatioValueWatcher(model))
        addButton.setOnClickListener {
            listener?.onAddClick()
        }
    }

    /**
     * The flag is inverted: passing true hides the add button.
     */
    fun setAddVisible(hide: Boolean) {
        ViewHelper.setVisible(addButton, !hide)
    }

     class RatioNameWatcher(private val model: BranchRatioModel):SimpleTextWatcher(){
         override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
             // Stores null when the text is null, and marks the model modified on every change.
             model.levelName = charSequence?.toString()
             model.modify = true
         }
    }

    class RatioValueWatcher(private val model: BranchRatioModel):SimpleTextWatcher(){
         override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
             // "15" gives 1500 and "12.5" gives 1250, while empty text gives 0.
             model.cmsRate = charSequence?.toString()?.toDoubleOrNull()?.times(100)?.let { Math.round(it).toInt() } ?:0
             model.modify = true
         }
    }

    interface AddClickListener{
        fun onAddClick()
    }
}
