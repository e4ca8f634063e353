package com.torvilia.xretail.store.home.model

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel

/**
 * 代销模式上架至门店 item model
 */
data class AgentStoreUpModel(
    @SerializedName("buttonContainer")
    val buttonItem: ButtonItem?,
    @SerializedName("tip")
    val tip: String?,
) : MineBexBaseModel()
