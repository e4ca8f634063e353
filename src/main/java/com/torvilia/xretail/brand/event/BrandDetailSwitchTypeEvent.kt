/*
 * Event payload that carries one type string as a base-model event.
 */
package com.torvilia.xretail.brand.event

import com.valsaro.minebex.model.MineBexBaseModel

data class BrandDetailSwitchTypeEvent(
    // 当前样式
    val curType: String
): MineBexBaseModel()
