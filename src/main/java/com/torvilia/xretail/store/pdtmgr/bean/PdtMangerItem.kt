/*
 * Holds one product-management list entry parsed by Gson and returns its detail only when the type
 * value is "detail".
 */
package com.torvilia.xretail.store.pdtmgr.bean

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.bizview.model.BizModel

data class PdtMangerItem(
    @SerializedName("detail")
    var detail: Detail?,
    var isLast: Boolean = false
): BizModel(){
    fun getItem(): BizModel? {
        when (type) {
            "detail" -> {
                return detail
            }
            else -> {

            }
        }
        // Any other type, including null, yields null.
        return null
    }
}
