/*
 * A single Gson-mapped event type that implements Alert, UrlEvent, RequestEvent and ToastEvent, so
 * one JSON object can carry the fields for any of them. The leafType field picks which helper
 * handleClick runs. The success, error and AlertButton.click fields hold nested LeafEvents, which
 * lets one event trigger others. A private clickEvent map, from JSON or mergeClickEvent, is passed
 * to argsCallback after every handleClick.
 */
package com.minebex.android.hbleaf.event

import android.view.View
import com.minebex.android.hbleaf.action.LeafActionProvider
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.util.LinkedList

/**
 * Desc: Leaf事件合集
 */
data class LeafEvent(
    @SerializedName("leafType")
    var leafType: String? = null,

    @SerializedName("url")
    override var url: String? = null,

    @SerializedName("params")
    override var params: JsonObject? = null,

    @SerializedName("title")
    override var title: String? = null,


    @SerializedName("http")
    override var http: String? = null,
    @SerializedName("method")
    override var method: String? = null,
    @SerializedName("query")
    override var query: JsonObject? = null,
    @SerializedName("form")
    override var form: JsonObject? = null,
    @SerializedName("success")
    override var success: LeafEvent? = null,
    @SerializedName("error")
    override var error: LeafEvent? = null,


    @SerializedName("message")
    override var message: String? = null,
    @SerializedName("button")
    override var button: AlertButton? = null,
    @SerializedName("buttons")
    override var buttons: List<AlertButton>? = null
) : Alert, UrlEvent,
    RequestEvent,
    ToastEvent {

    data class AlertButton(
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("click")
        var click: LeafEvent? = null
    ) {
        override fun toString(): String {
            return "HBLeafAlertButton(title=$title, click=$click)"
        }
    }

    /**
     * Key/value pairs passed to argsCallback on each click; mergeClickEvent renames the key eName
     * to e_name.
     */
    @SerializedName("clickEvent")
    private var clickEvent: HashMap<String, Any?>? = null


    /**
     * With no map held yet, the incoming map is adopted only if it has e_name or eName. Otherwise
     * the own eName is renamed and incoming keys are added only when absent, so existing values
     * win. Example: own {e_name=a}, incoming {eName=b, x=1} gives {e_name=a, x=1}.
     */
    fun mergeClickEvent(clickEvent: HashMap<String, Any?>?) {
        if (this.clickEvent == null) {
            // The incoming map is kept by reference rather than copied, and in the eName branch it
            // is changed in place, so the caller sees the rename and later changes by the caller
            // show up here.
            if (clickEvent?.containsKey("e_name") == true) this.clickEvent = clickEvent
            else if (clickEvent?.containsKey("eName") == true) {
                val eName = clickEvent["eName"]
                clickEvent.remove("eName")
                clickEvent["e_name"] = eName
                this.clickEvent = clickEvent
            }
        } else {
            if (this.clickEvent!!.containsKey("eName")) {
                val eName = this.clickEvent?.get("eName")
                this.clickEvent?.remove("eName")
                this.clickEvent?.put("e_name", eName)
            }
            clickEvent?.entries?.forEach {
                val key = if (it.key == "eName") "e_name" else it.key
                if (this.clickEvent?.containsKey(key) == false)
                    this.clickEvent!![key] = it.value
            }
        }
    }

    /**
     * 点击事件分发
     * @param view 事件发生的源对应的view
     */
    fun handleClick(view: View) {
        // Matching ignores case, and both navigate and navigation open a URL. A null or unknown
        // leafType runs no action, but clickEvent below is still reported.
        when {
            leafType.equals("navigate", ignoreCase = true) || leafType.equals("navigation", ignoreCase = true) -> {
                navigate(view)
            }
            leafType.equals("toast", ignoreCase = true) -> {
                showToast(view)
            }
            leafType.equals("request", ignoreCase = true) -> {
                sendRequest(view)
            }
            leafType.equals("alert", ignoreCase = true) -> {
                showAlert(view)
            }
        }
        // The map is flattened into alternating key and value varargs in the HashMap's iteration
        // order; for example {e_name=x, id=3} becomes onArgs("e_name", "x", "id", 3) in some
        // order.
        clickEvent?.let { itEvent ->
            val keyValues = LinkedList<Any?>()
            itEvent.entries.forEach {
                keyValues.add(it.key)
                keyValues.add(it.value)
            }
            LeafActionProvider.getInstance().argsCallback?.onArgs(*keyValues.toTypedArray())
        }
    }

    private fun navigate(view: View) {
        UrlEvent.UrlHelper.openUrl(this, view)
    }

    private fun showToast(view: View) {
        ToastEvent.ToastHelper.dispatch(this, view)
    }

    private fun sendRequest(view: View) {
        RequestEvent.RequestHelper.sendRequest(this, view)
    }

    private fun showAlert(view: View) {
        Alert.ActionHelper.dispatch(this, view)
    }

    /**
     * clickEvent is not included in this text.
     */
    override fun toString(): String {
        return "HBLeafEvent(leafType=$leafType, url=$url, params=$params, title=$title, http=$http" +
                ", method=$method, query=$query, form=$form, success=$success, error=$error, message=" +
                "$message, button=$button, buttons=$buttons)"
    }

}
