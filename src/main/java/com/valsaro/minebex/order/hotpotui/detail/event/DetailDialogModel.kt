/*
 * Wraps a click action's JSON so it can be posted on the event bus, and pulls out its optional
 * "parameters" object.
 */
package com.valsaro.minebex.order.hotpotui.detail.event

import com.google.gson.JsonObject

class DetailDialogModel(val json: JsonObject) {

    val parameters: JsonObject? = if (!json.has("parameters")) null else json.get("parameters").asJsonObject

    companion object {
        @JvmStatic
        fun getStringField(jsonObj: JsonObject?, name: String?): String {
            // A null object or a missing name gives an empty string instead of an exception.
            if (null == jsonObj) {
                return ""
            }
            return if (jsonObj.has(name)) {
                jsonObj.get(name).asString
            } else ""
        }
    }
}
