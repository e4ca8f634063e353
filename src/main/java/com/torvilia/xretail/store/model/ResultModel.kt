/*
 * Holds a success flag, false by default, and an optional message.
 */
package com.torvilia.xretail.store.model

import com.valsaro.minebex.model.MineBexBaseModel

data class ResultModel(
    var success: Boolean = false,
    var message: String?
) : MineBexBaseModel() {

}
