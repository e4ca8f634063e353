/*
 * Gson-mapped response that pairs the raw "sku_area" SKU data with the "floatArea" dialog model.
 */
package com.torvilia.xretail.sdk.model

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel

class SkuDialogResponseModel: MineBexBaseModel() {
    @SerializedName("sku_area")
    var skuArea: SKUInfo? = null

    @SerializedName("floatArea")
    var model: SkuDialogModel? = null
}
