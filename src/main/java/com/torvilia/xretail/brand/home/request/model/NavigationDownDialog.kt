package com.torvilia.xretail.brand.home.request.model

import com.valsaro.minebex.model.MineBexBaseModel

/**
 * @property title String?
 * @property content String?
 * @property positive String?
 * @property negative String?
 * @constructor
 */
data class NavigationDownDialog(
    var title: String?,
    var content: String?,
    var positive: String?,
    var negative: String?
) : MineBexBaseModel()
