/*
 * Makes brand-type radio buttons mutually exclusive: a listener bound to the group and one
 * BrandType checks only the clicked button, then posts a BatchCountEvent with that type's subType.
 */
package com.torvilia.xretail.store.batchmanage.brand

import android.view.View
import android.widget.RadioButton
import com.torvilia.xretail.store.batchmanage.event.BatchCountEvent
import com.torvilia.xretail.store.batchmanage.model.BatchBrandItemModel
import de.greenrobot.event.EventBus

/**
 * 品牌上下架类型单选组
 *
 */
class BrandRadioGroup {

    /**
     * 按钮列表
     */
    var buttons: MutableList<RadioButton>? = emptyList<RadioButton>().toMutableList()

    /**
     * 类型单选点击监听
     */
    class BrandRadioClickListener(private val owner:BrandRadioGroup, private val brandType: BatchBrandItemModel.BrandType): View.OnClickListener {

        override fun onClick(btn: View?) {
            // Throws on a null or non-RadioButton view, before any button changes.
            btn as RadioButton
            if (owner.buttons != null) {
                for (button in owner.buttons!!) {
                    button.isChecked = button == btn
                }
            }
            // Posted even when buttons is null or empty.
            EventBus.getDefault().post(BatchCountEvent(brandType.subType, false))
        }
    }
}
