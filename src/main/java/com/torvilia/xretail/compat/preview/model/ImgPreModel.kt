/*
 * Carries a nullable material count that Gson fills from the JSON key "materialNum".
 */
package com.torvilia.xretail.compat.preview.model

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel

data class ImgPreModel(
        @SerializedName("materialNum")
        var materialNum: Int?
) : MineBexBaseModel()
