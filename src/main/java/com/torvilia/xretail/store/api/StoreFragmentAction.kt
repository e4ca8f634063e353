/*
 * Returns the StoreFragment class itself, not an instance, for the caller to create.
 */
package com.torvilia.xretail.store.api

import com.torvilia.xretail.store.home.StoreFragment
import com.valsaro.minebex.core.AbstractAction

/**
 * @description: 仓库Fragment跳转
 */
class StoreFragmentAction : AbstractAction<Any>() {

    override fun action(): Any {
        return StoreFragment::class.java
    }
}
