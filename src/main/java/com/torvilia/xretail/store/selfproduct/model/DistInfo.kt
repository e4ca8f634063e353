/*
 * Holds distribution data; rate and rateType have no defaults, so each constructor call must pass
 * them, even as null.
 */
package com.torvilia.xretail.store.selfproduct.model

import com.valsaro.minebex.model.MineBexBaseModel

data class DistInfo(
        var rateSettingTarget: String? = null,//分销方案入口跳转url scheme
        var rate: Int?,// 分销佣金
        var rateType: Int?
) : MineBexBaseModel()
