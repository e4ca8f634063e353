/*
 * Records each call to a deprecated hybrid action as a CALL_DEPRECATED_HYBRID analytics event.
 */
package com.torvilia.xretail.sdk.utils

import com.valsaro.android.hbhybrid.Alert
import com.valsaro.minebex.analyse.AutoDataLogger
import org.json.JSONObject

/**
 * 调用已废弃的hybrid方法的日志记录
 */
fun logDeprecatedCall(hybridAction: Alert,params: JSONObject?){
    /**
     * 所在类名，参数
     */
    val informations = "className:${hybridAction.javaClass.name} params:${params?.toString()}"
    // The event text holds the action's runtime class name, and a null params object appears in it
    // as the word null.
    AutoDataLogger.getInstance().logEvent("CALL_DEPRECATED_HYBRID",informations)
}
