/*
 * Holds a request outcome: a success flag that defaults to false, and an optional message.
 */
package com.torvilia.xretail.brand.detail.request.model

import com.valsaro.minebex.model.MineBexBaseModel

data class BrandResultModel(
    var success: Boolean = false,

    var message: String?,
) : MineBexBaseModel()
