/*
 * Exposes the buyer bill cell's JSON fields: the rows to list, the summary text, and whether the
 * rows start out shown. Each getter reads its field again on every access.
 */
package com.valsaro.minebex.order.hotpotui.detail.cell

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.valsaro.minebex.hbhotplugui.cell.ItemCell

/**
 * 买家账单
 */
class OrderDetailPaymentDescriptionCell(jsonObject: JsonObject) : ItemCell<Any>(jsonObject) {

    val items: JsonArray
        get() = getJsonArrayFromFields("items")

    val paymentText: String
        get() = getStringValueFromFields("payment_text")

    val expand: Boolean
        get() = getBooleanValueFromFields("expand")

}
