/*
 * Product-type radio buttons stay mutually exclusive: a listener tied to the group and one
 * ProductType checks only the clicked button, then posts a BatchCheckCountEvent with its subType.
 */
package com.torvilia.xretail.store.batchmanage.brand

import android.view.View
import android.widget.RadioButton
import com.torvilia.xretail.store.batchmanage.event.BatchCheckCountEvent
import com.torvilia.xretail.store.batchmanage.model.BatchItemModel
import de.greenrobot.event.EventBus

/**
 * 上下架类型单选组
 *
 */
class ProductRadioGroup {
    /**
     * 按钮列表
     */
    var buttons: MutableList<RadioButton>? = emptyList<RadioButton>().toMutableList()

    /**
     * 类型单选点击监听
     */
    class ProductRadioClickListener(private val owner: ProductRadioGroup, private val productType: BatchItemModel.ProductType) : View.OnClickListener {
        override fun onClick(btn: View?) {
            // Throws on a null or non-RadioButton view.
            val rb = btn as RadioButton
            if (owner.buttons != null) {
                for (button in owner.buttons!!) {
                    // Compared by reference, so only the clicked instance stays checked.
                    button.isChecked = button == rb
                }
            }
            // Posted even when buttons is null or empty.
            EventBus.getDefault().post(BatchCheckCountEvent(productType.subType, false))
        }
    }
}
