/*
 * Builds a TakePriceFragment from a map of string parameters.
 */
package com.torvilia.xretail.brand.api

import android.util.Pair
import com.torvilia.xretail.brand.takeprice.TakePriceFragment
import com.valsaro.minebex.core.AbstractAction

class TakePriceFragmentAction : AbstractAction<MutableMap<String, String>>() {
    override fun action(params: MutableMap<String, String>): Any {
        // Each key becomes a Pair with its value, in the map's key iteration order.
        return TakePriceFragment.newInstance(mutableListOf<Pair<String, String?>>().apply {
            for (key in params.keys) {
                add(Pair(key, params[key]))
            }
        })
    }
}
