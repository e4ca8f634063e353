/*
 * Returns the MaterialHomeFragment class object, not an instance, as this AbstractAction's result.
 */
package com.torvilia.xretail.material.api

import com.torvilia.xretail.material.MaterialHomeFragment
import com.valsaro.minebex.core.AbstractAction

class MaterialFragmentAction: AbstractAction<Any>() {
    override fun action(): Any {
        return MaterialHomeFragment::class.java
    }
}
