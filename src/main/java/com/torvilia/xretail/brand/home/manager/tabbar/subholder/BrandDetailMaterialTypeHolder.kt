/*
 * Shows material type slots as selectable buttons and reports taps over EventBus. bindSlots builds
 * the buttons and records the preselected id. A tap posts a MaterialTypeStatus only for a
 * different slot. The selection moves only when the receiver calls applyStatus back, which updates
 * selectedId and the button states.
 */
package com.torvilia.xretail.brand.home.manager.tabbar.subholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.brand.home.request.model.BrandTabModel
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.widget.AdvancedTextView
import com.valsaro.minebex.model.MineBexBaseModel
import de.greenrobot.event.EventBus

class BrandDetailMaterialTypeHolder(mRootView: View, private val grayBackground: Boolean) {
    private val rootView = mRootView
    private var container: ViewGroup = rootView.findViewById(R.id.brand_type_container)
    /**
     * Id of the slot treated as current; a tap on this slot posts nothing.
     */
    private var selectedId: String = ""
        private set(value) {
            field = value
        }

    fun bindSlots(slots: List<BrandTabModel.TypeSlot>?) {
        // Old buttons are cleared first, so a rebind never duplicates them.
        container.removeAllViews()
        if (slots.isNullOrEmpty()) {
            // An empty or null list hides the holder; a later non-empty list does not show it
            // again, only setVisible does.
            rootView.visibility = View.GONE
            return
        }

        for (slot in slots) {
            val radioButton = LayoutInflater.from(rootView.context)
                    .inflate(R.layout.brand_detail_material_type_item_layout, container, false) as AdvancedTextView
            radioButton.apply {
                setBackgroundResource(if (grayBackground) R.drawable.brand_detail_bg_gray_type_btn
                                      else R.drawable.brand_detail_bg_white_type_btn)
                text = slot.title
                // applyStatus compares against this slot id tag.
                setTag(R.id.radio_btn_slot_id, slot.slotId)
                setTag(R.id.radio_btn_title, slot.title)
                isSelected = slot.selected
                // Only selected slots write selectedId, so a list with none selected keeps the
                // previous id, and with several selected the last one wins.
                if (slot.selected) {
                    selectedId = slot.slotId
                }
                setOnClickListener(MaterialSlotClickListener(slot, this@BrandDetailMaterialTypeHolder))
            }
            container.addView(radioButton)
        }
    }

    fun setVisible(visible: Boolean) {
        ViewHelper.setVisible(rootView, visible)
    }

    fun applyStatus(status: MaterialTypeStatus) {
        selectedId = status.status
        for (i in 0 until container.childCount) {
            val button = container.getChildAt(i) as? AdvancedTextView ?: continue
            // With buttons tagged "a" and "b" and status "b", only the second is selected; an id
            // that no button has deselects every button.
            button.isSelected = button.getTag(R.id.radio_btn_slot_id) == status.status
        }
    }

    private class MaterialSlotClickListener(private val slot: BrandTabModel.TypeSlot,
                                            private val holder: BrandDetailMaterialTypeHolder) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (holder.selectedId != slot.slotId) {
                EventBus.getDefault().post(MaterialTypeStatus(slot.slotId, slot.title))
            }
        }
    }

    /**
     * status carries the slot id and label carries the slot title.
     */
    data class MaterialTypeStatus(val status: String, val label: String = ""): MineBexBaseModel()
}
