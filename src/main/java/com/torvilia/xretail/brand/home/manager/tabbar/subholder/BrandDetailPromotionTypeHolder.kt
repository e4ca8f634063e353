/*
 * Shows promotion slots as selectable buttons the same way as the material holder, keyed by
 * promotionSlotId. A tap on a slot other than the recorded one posts a PromotionTypeStatus on the
 * default EventBus. No method here changes selectedId or the button states after bindSlots, so the
 * shown selection moves only when bindSlots runs again with new selected flags.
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

class BrandDetailPromotionTypeHolder(mRootView: View, private val grayBackground: Boolean) {
    private val rootView = mRootView
    private var container: ViewGroup = rootView.findViewById(R.id.brand_promotion_type_container)
    private var selectedId: String = ""
        private set(value) {
            field = value
        }

    fun bindSlots(slots: List<BrandTabModel.PromotionSlot>?) {
        container.removeAllViews()
        if (slots.isNullOrEmpty()) {
            // Empty or null input hides the holder and leaves selectedId as it was.
            rootView.visibility = View.GONE
            return
        }

        for (slot in slots) {
            val radioButton = LayoutInflater.from(rootView.context)
                    .inflate(R.layout.brand_detail_promotion_type_item_layout, container, false) as AdvancedTextView
            radioButton.apply {
                setBackgroundResource(if (grayBackground) R.drawable.brand_detail_bg_gray_type_btn
                else R.drawable.brand_detail_bg_white_type_btn)

                text = slot.title
                setTag(R.id.radio_btn_slot_id, slot.promotionSlotId)
                setTag(R.id.radio_btn_title, slot.title)
                isSelected = slot.selected
                // With several selected slots the last one sets selectedId; with none, the
                // previous id stays.
                if (slot.selected) {
                    selectedId = slot.promotionSlotId
                }
                setOnClickListener(PromotionSlotClickListener(slot, this@BrandDetailPromotionTypeHolder))
            }
            container.addView(radioButton)
        }
    }

    fun setVisible(visible: Boolean) {
        ViewHelper.setVisible(rootView, visible)
    }

    private class PromotionSlotClickListener(private val slot: BrandTabModel.PromotionSlot,
                                            private val holder: BrandDetailPromotionTypeHolder) : View.OnClickListener {
        override fun onClick(v: View?) {
            // A tap on the recorded slot is ignored; any other tap posts without changing the
            // selection here.
            if (holder.selectedId != slot.promotionSlotId) {
                EventBus.getDefault().post(PromotionTypeStatus(slot.promotionSlotId, slot.title))
            }
        }
    }

    /**
     * status carries promotionSlotId and label carries the slot title.
     */
    data class PromotionTypeStatus(val status: String, val label: String = ""): MineBexBaseModel()
}
