/*
 * Reads the "text" field once, at construction, and returns that stored string through getText.
 */
package com.valsaro.minebex.order.hotpotui.detail.cell

import com.google.gson.JsonObject
import com.valsaro.minebex.hbhotplugui.cell.ItemCell

class OrderDetailPersuadeCell(jsonObject: JsonObject) : ItemCell<Any>(jsonObject) {

    private val text: String

    init {
        text = getStringValueFromFields("text")
    }

    fun getText(): String {
        return text
    }
}
