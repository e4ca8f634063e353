/*
 * Lets a view hold a leaf model and an action proxy. Binding stores the model and then calls its
 * applyClick with this holder.
 */
package com.minebex.android.hbleaf.view

import android.view.View
import com.minebex.android.hbleaf.R
import com.minebex.android.hbleaf.action.LeafAction
import com.minebex.android.hbleaf.model.HBLeafModel

interface LeafModelHolder {
    var mLeafModel: HBLeafModel?
    fun bindLeafModel(model: HBLeafModel?) {
        mLeafModel = model
        mLeafModel?.applyClick(this)
    }

    fun bindActionProxy(listener: LeafAction) {
        // Holders that are not views ignore the listener.
        if (this is View) {
            setTag(R.id.hb_leaf_action_proxy, listener)
        }
    }
}
