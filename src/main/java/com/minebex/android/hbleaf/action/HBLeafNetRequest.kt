package com.minebex.android.hbleaf.action

import com.google.gson.JsonElement
import com.valsaro.minebex.model.CommonData
import com.valsaro.minebex.net.BaseApiRequest

/**
 * Each put call returns this so parameters can be chained; an exception from put is printed and
 * that parameter is skipped.
 */
class HBLeafNetRequest : BaseApiRequest<CommonData>() {

    fun putUrlParam(key: String?, value: Any?): HBLeafNetRequest {
        try {
            mUrlParams.put(key, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    fun putEntityParam(key: String?, value: Any?): HBLeafNetRequest {
        try {
            mEntityParams.put(key, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    /** A query parameter from the leaf's JSON: a primitive as its text, anything else as JSON. */
    fun addQuery(key: String?, value: JsonElement?): HBLeafNetRequest = putUrlParam(key, jsonText(value))

    /** A form (body) parameter from the leaf's JSON. */
    fun addForm(key: String?, value: JsonElement?): HBLeafNetRequest = putEntityParam(key, jsonText(value))

    private fun jsonText(value: JsonElement?): String? = when {
        value == null || value.isJsonNull -> null
        value.isJsonPrimitive -> value.asString
        else -> value.toString()
    }
}
