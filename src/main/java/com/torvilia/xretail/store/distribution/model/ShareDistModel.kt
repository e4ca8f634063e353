/*
 * Holds value bounds plus a nullable, mutable list of tier options.
 */
package com.torvilia.xretail.store.distribution.model

import com.valsaro.minebex.model.MineBexBaseModel

data class ShareDistModel(
        var minValue: Int, // 每档最小值
        var maxValue: Int, // 每档最大值
        var settings: MutableList<DistModel>?
) : MineBexBaseModel()
