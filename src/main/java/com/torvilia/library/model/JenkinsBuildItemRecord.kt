/*
 * Build entry parsed with Gson, where the JSON key number fills id and url maps directly.
 */
package com.torvilia.library.model

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel

data class JenkinsBuildItemRecord(@SerializedName("number") val id: Int?, val url: String?) : MineBexBaseModel()
