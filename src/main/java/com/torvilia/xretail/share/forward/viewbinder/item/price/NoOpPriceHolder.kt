/*
 * Price holder that binds nothing of its own: its constructor only stores the parent item in a
 * field, and setEnabled does nothing.
 */
package com.torvilia.xretail.share.forward.viewbinder.item.price

import android.view.View
import com.torvilia.xretail.share.forward.viewbinder.item.ForwardPriceSettingItem

class NoOpPriceHolder(rootView: View, parnet: ForwardPriceSettingItem) : BasePriceTypeItem(rootView, parnet) {

    companion object

    private val parent: ForwardPriceSettingItem

    init {
        parent = parnet
    }

    override fun setEnabled(enabled: Boolean) {

    }
}
