/*
 * Holds a switch's nullable title and description, with isOn kept as an Int.
 */
package com.torvilia.xretail.store.setting.model

import com.valsaro.minebex.model.MineBexBaseModel

data class StoreSwitchMoreGoodsModel(
    var title: String?,
    var desc: String?,
    var isOn: Int
) : MineBexBaseModel()
