/*
 * Holds one example row: a nullable title, two display prices and a mutable list of integer
 * ratios.
 */
package com.torvilia.xretail.store.distribution.model

import com.valsaro.minebex.model.MineBexBaseModel

data class DistSettingItemModel(
        var title: String?, // 名称。如：普通会员、高级会员、资深会员
        var price: Int, // 单价(分)用于展示示例
        var ptPrice: Int, // 开团价(分)用于展示示例
        var ratio: MutableList<Int>
) : MineBexBaseModel()
