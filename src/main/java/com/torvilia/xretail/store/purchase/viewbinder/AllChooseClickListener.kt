/*
 * Turns a click on its view into an AllChooseEvent posted on the default EventBus, keeping no
 * state.
 */
package com.torvilia.xretail.store.purchase.viewbinder

import android.view.View
import com.torvilia.xretail.store.purchase.model2.AllChooseEvent
import de.greenrobot.event.EventBus

internal object AllChooseClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        // 选择全部
        EventBus.getDefault().post(AllChooseEvent())
    }

}
