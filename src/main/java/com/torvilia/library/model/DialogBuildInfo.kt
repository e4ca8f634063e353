/*
 * Describes one build by jksName, jksId, date and url, each nullable and mutable.
 */
package com.torvilia.library.model

import com.valsaro.minebex.model.MineBexBaseModel

data class DialogBuildInfo(
    var jksName: String?,
    var jksId: Int?,
    var date: String?,
    var url: String?
) : MineBexBaseModel()
