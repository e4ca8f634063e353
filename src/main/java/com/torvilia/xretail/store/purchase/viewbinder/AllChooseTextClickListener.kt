/*
 * Posts the same AllChooseEvent as AllChooseClickListener on the default EventBus, so clicking
 * either view has one effect.
 */
package com.torvilia.xretail.store.purchase.viewbinder

import android.view.View
import com.torvilia.xretail.store.purchase.model2.AllChooseEvent
import de.greenrobot.event.EventBus

/**
 * 给那个TextView加的点击回调
 */
internal object AllChooseTextClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        EventBus.getDefault().post(AllChooseEvent())
    }

}
