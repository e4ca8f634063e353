/*
 * Holds one brand category's display name and key, plus a selection flag.
 */
package com.torvilia.xretail.search.brand.model

import com.valsaro.minebex.model.MineBexBaseModel

data class CateModel(
        var cateName: String?,
        var cateKey: String?) : MineBexBaseModel() {
    var selected: Boolean = false// 是否被选中
}
