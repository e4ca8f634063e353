/*
 * Binds up to three radio buttons, held in a NestedRadioGroup root, to type slots and records the
 * selected slot id as typeId. When a different slot is checked, it posts a TypeStatus on the
 * default EventBus. applyTypeStatus then updates typeId and the checked button.
 */
package com.torvilia.xretail.brand.home.manager.tabbar.subholder

import android.view.View
import android.widget.RadioButton
import butterknife.Setter
import butterknife.ViewCollections
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.brand.home.request.model.BrandTabModel
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.view.NestedRadioGroup
import com.valsaro.minebex.model.MineBexBaseModel
import de.greenrobot.event.EventBus

/**
 * 品牌类型holder
 */
class BrandDetailTabTypeHolder(mRootView: View, private val grayStyle: Boolean) {

    /**
     * 品牌类型模型
     */
    data class TypeStatus(val status: String, val label: String = "") : MineBexBaseModel()

    private val rootView = mRootView
    private val radioButton1 = rootView.findViewById<RadioButton>(R.id.radio_btn_1)
    private val radioButton2 = rootView.findViewById<RadioButton>(R.id.radio_btn_2)
    private val radioButton3 = rootView.findViewById<RadioButton>(R.id.radio_btn_3)
    /**
     * Null when the root is not a NestedRadioGroup. In that case bindSlots attaches no listener
     * and no events are posted.
     */
    private val radioGroup: NestedRadioGroup? = rootView as? NestedRadioGroup
    private val radioButtons = arrayListOf(radioButton1, radioButton2, radioButton3)

    /**
     * The listener compares against this value, so re-checking the current slot posts nothing.
     */
    var typeId = ""
        private set

    init {
        // The background is chosen once from grayStyle. The setter skips a null resource.
        ViewCollections.set(arrayListOf(radioButton1, radioButton2, radioButton3),
                Setter<RadioButton, Int?> { view, res, _ ->
                    if (res != null) {
                        view.setBackgroundResource(res)
                    }
                },
                if (grayStyle) R.drawable.brand_detail_bg_gray_unchecked_type_btn else R.drawable.brand_detail_bg_white_type_btn)
    }

    fun bindSlots(slots: List<BrandTabModel.TypeSlot>?) {
        // A null or empty list hides the whole group and returns before the listener is attached.
        if (slots.isNullOrEmpty()) {
            rootView.visibility = View.GONE
            return
        } else {
            // Slots past the third are dropped by getOrNull. If several slots are marked selected,
            // typeId ends up as the last one.
            slots.forEachIndexed { index, model ->
                radioButtons.getOrNull(index)?.run {
                    text = model.title
                    setTag(R.id.radio_btn_slot_id, model.slotId)
                    setTag(R.id.radio_btn_title, model.title)
                    isChecked = model.selected
                    if (model.selected) {
                        typeId = model.slotId
                    }
                }
            }
        }
        // 选中新的类型时发送事件
        radioGroup?.setOnCheckedChangeListener(object : NestedRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: NestedRadioGroup?, checkedId: Int) {
                // Posts only for the checked button whose slot id differs from typeId. For
                // example, with typeId "a", checking the button tagged "b" posts TypeStatus("b",
                // its title). typeId itself changes only in applyTypeStatus.
                radioButtons.filter { it.id == checkedId && it.isChecked && (typeId != it.getTag(R.id.radio_btn_slot_id) as? String ?: "") }.forEach {
                    EventBus.getDefault().post(TypeStatus(it.getTag(R.id.radio_btn_slot_id) as? String ?: "", it.getTag(R.id.radio_btn_title) as? String ?: ""))
                }
            }
        })
    }

    fun setVisible(isVisible: Boolean) {
        ViewHelper.setVisible(rootView, isVisible)
    }

    /**
     * 设置选中的类型
     */
    fun applyTypeStatus(status: TypeStatus) {
        // Updated before the buttons are checked. If checking fires the group listener, the
        // matching button then equals typeId and posts nothing.
        typeId = status.status
        radioButtons.forEach {
            // Buttons whose slot tag does not equal the status are unchecked, so an unknown status
            // leaves none checked.
            it.isChecked = it.getTag(R.id.radio_btn_slot_id) == status.status
        }
    }
}
