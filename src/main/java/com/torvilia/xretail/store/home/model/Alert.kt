package com.torvilia.xretail.store.home.model

import com.google.gson.annotations.SerializedName

/**
 * description 插入模型
 */
data class Alert(@SerializedName("target") var target: String?,
                 @SerializedName("text") var text: String?)
