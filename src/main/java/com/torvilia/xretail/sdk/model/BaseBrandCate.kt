/*
 * Base for brand category rows. A fixed type tells normal entries from indicator entries, and any
 * other value matches neither.
 */
package com.torvilia.xretail.sdk.model

import com.valsaro.minebex.model.MineBexBaseModel

open class BaseBrandCate(
    val type: Int
) : MineBexBaseModel() {

    fun isNormal(): Boolean = type == TYPE_NORMAL

    fun isIndicate(): Boolean = type == TYPE_INDICATE

    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_INDICATE = 1
    }
}
