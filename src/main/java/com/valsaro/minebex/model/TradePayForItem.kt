package com.valsaro.minebex.model

import com.google.gson.JsonObject
import com.valsaro.minebex.hbhotplugui.cell.ItemCell

/**
 * Row model for the pay-for cells; both fields are read once when it is built.
 */
class TradePayForItem(jsonObject: JsonObject) : ItemCell<Any>(jsonObject) {
    var text: String? = null
    var status: String? = null

    init {
        // An absent key or a JSON null value gives null.
        text = jsonObject.get("text")?.takeUnless { it.isJsonNull }?.asString
        status = jsonObject.get("status")?.takeUnless { it.isJsonNull }?.asString
    }
}
