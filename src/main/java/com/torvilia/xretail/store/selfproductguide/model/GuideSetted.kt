/*
 * Holds a nullable settled flag and a target string as a MineBexBaseModel.
 */
package com.torvilia.xretail.store.selfproductguide.model

import com.valsaro.minebex.model.MineBexBaseModel

data class GuideSetted(
    val issettled:Boolean?,
    val target:String?,
) : MineBexBaseModel()
