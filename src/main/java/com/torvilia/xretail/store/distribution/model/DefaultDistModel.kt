/*
 * Holds a description, minimum and maximum values, and a nullable list of tier options.
 */
package com.torvilia.xretail.store.distribution.model

import com.valsaro.minebex.model.MineBexBaseModel

data class DefaultDistModel(
        var settingDesc: String?,
        var minValue: Int,
        var maxValue: Int,
        var settings: MutableList<DistModel>?
) : MineBexBaseModel()
