/*
 * Creates a new XRStoreShareFragment through newInstance on every call.
 */
package com.torvilia.xretail.store.api

import com.torvilia.xretail.store.home.share.XRStoreShareFragment
import com.valsaro.minebex.core.AbstractAction

class StoreShareAction : AbstractAction<Any>() {

    override fun action(): Any {
        return XRStoreShareFragment.newInstance("")
    }
}
