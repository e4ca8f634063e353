/*
 * Sub-category entry; checked sets the item's selected state, and only subCategoryId is non-null.
 */
package com.torvilia.xretail.home.model.maininfo

import com.valsaro.minebex.model.MineBexBaseModel

data class SubCategory(
    var title: String?,
    var icon: String?,
    var subCategoryId: String,
    var checked: Boolean,
): MineBexBaseModel() {
}
