/*
 * Holds an operation response whose result carries a set of iids. Because the ids are a Set, any
 * repeats collapse into one.
 */
package com.torvilia.xretail.store.batchmanage.model

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel

data class OperationModel(
        @SerializedName("operationResult")
        val operationResult: OperationResultItem?
) : MineBexBaseModel() {
    data class OperationResultItem(
            @SerializedName("iids")
            val iids: Set<Int>?
    ): MineBexBaseModel()
}
