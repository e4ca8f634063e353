/*
 * Record parsed with Gson, where the annotations map the JSON keys build_code, app_url and
 * gmt_create onto these properties.
 */
package com.torvilia.library.model

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel

data class JenkinsAppRecord(@SerializedName("build_code") val buildCode: Int?,
                            @SerializedName("app_url") val appUrl: String?,
                            @SerializedName("gmt_create") val date: String?) : MineBexBaseModel()
