/*
 * Takes JSON messages from script running in a Duktape engine and routes them to hybrid actions.
 * For any type other than "openURL", the action class is looked up through HybridBridge,
 * instantiated reflectively and run. Its result is sent back by evaluating a hybrid_DidFinish call
 * in the same engine. "openURL" is instead turned into an Ads object and opened through UrlRouter,
 * with no reply to the script. register adds the packages in which HybridBridge resolves action
 * types.
 */
package com.valsaro.minebex.jsbridge

import android.content.Context
import android.text.TextUtils
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.minebex.android.hbautumn.js.JsActionHandler
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.valsaro.android.hbhybrid.HybridAction
import com.valsaro.android.hbhybrid.HybridActionError
import com.valsaro.android.hbhybrid.HybridBridge
import com.valsaro.android.hbhybrid.HybridCallback
import com.valsaro.minebex.ad.Ads
import com.squareup.duktape.Duktape
import org.json.JSONException
import org.json.JSONObject

/**
 * 通过JsBridge调取HybridBridge
 * JsBridge 参数
 *      String type: hybrid type, 除openURL外，其它type使用HybridBridge接口实现
 *      JSONObject data:    hybrid参数
 * 参数 type = "openURL"
 *      String url: 外链url
 *      int rid
 *      int sid
 *      String title: 页面标题
 *      String e_name: 埋点 e_name
 */
class JsHybridHandler : JsActionHandler {


    /**
     * 解析JsBridge参数，分发对应的Hybrid action
     */
    override fun handleAction(context: Context, sJson: String?, duktape: Duktape) {
        try {
            // Malformed JSON or a missing id or type throws JSONException, which is printed; the
            // script then gets no reply.
            val json = JSONObject(sJson)
            val id = json.getInt("id")
            val type = json.getString("type")
            // A missing or non-object data field becomes an empty object, so actions always
            // receive a non-null params object.
            val data = json.optJSONObject("data") ?: JSONObject()

            if (type != "openURL") {

                val actionClass = HybridBridge.getActionClass(type)
                // The action class needs an accessible no-argument constructor; reflective
                // instantiation failures are caught below and printed.
                val action: HybridAction = actionClass.newInstance() as HybridAction

                // Only the "config" type with an AppCompatActivity context is posted to the UI
                // thread; every other action runs on the thread that called handleAction.
                if (TextUtils.equals("config", type) && context is AppCompatActivity) {
                    context.runOnUiThread(ActionRunnable(this, action, context, duktape, id, type, data))
                } else {
                    dispatchAction(action, context, duktape, id, data)
                }
            } else {//特殊处理openURL
                val ads = Ads()
                // Missing fields become "" for strings and 0 for ints through optString and
                // optInt.
                ads.target = data.optString("url")
                ads.rid = data.optInt("rid")
                ads.sid = data.optInt("sid")
                ads.title = data.optString("title")
                ads.e_name = data.optString("e_name")
                UrlRouter.openAd(ads, context)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Actions receive a null WebView here, so any action dispatched this way must work without
         * one. The callback formats the argument list that follows hybrid_DidFinish.
         */
        private fun dispatchAction(action: HybridAction, context: Context, duktape: Duktape?, id: Int, data: JSONObject) {
            action.doAction(
                data,
                null as WebView?,
                context,
                object : HybridCallback {
                    override fun actionDidFinish(error: HybridActionError?, ret: Any?) {
                        var result: String
                        if (error != null) {
                            val jobj = JSONObject()
                            try {
                                jobj.put("code", error.code)
                                jobj.put("message", error.message)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                            // With id 5 and an error whose code is -1 and message is "x", the call
                            // becomes hybrid_DidFinish(5, {"code":-1,"message":"x"}).
                            result = String.format("(%s, %s)", id, jobj)
                        } else if (ret is String) {
                            // A string result is quoted as a JSON string literal, and
                            // U+2028/U+2029 are escaped because JavaScript source treats them as
                            // line terminators; id 3 with "ok" gives hybrid_DidFinish(3, null,
                            // "ok").
                            val literal = JSONObject.quote(ret)
                                .replace("\u2028", "\\u2028")
                                .replace("\u2029", "\\u2029")
                            result = String.format("(%s, null, %s)", id, literal)
                        } else {
                            // Other results are inserted through toString, so a JSONObject appears
                            // as its JSON text and a null result as null.
                            result = String.format("(%s, null, %s)", id, ret)
                        }

                        // Evaluation happens on whichever thread calls actionDidFinish; with no
                        // engine nothing is sent.
                        duktape?.evaluate("hybrid_DidFinish$result")
                    }
                })
        }
    }

    override fun register(context: Context) {
        // Action types are resolved in both the app's own ".hybrid" package and the fixed package
        // that holds these actions.
        HybridBridge.addActionPackage(context.packageName + ".hybrid")
        HybridBridge.addActionPackage("com.valsaro.minebex.hybrid")
    }

    /**
     * Carries one dispatch's arguments so that dispatchAction can run later on the UI thread.
     */
    private class ActionRunnable constructor(
        private val host: JsHybridHandler,
        private val action: HybridAction,
        private val context: Context,
        private val duktape: Duktape?,
        private val id: Int,
        private val actionType: String,
        private val data: JSONObject
    ) : Runnable {

        override fun run() {
            JsHybridHandler.dispatchAction(action, context, duktape, id, data)
        }
    }

}
