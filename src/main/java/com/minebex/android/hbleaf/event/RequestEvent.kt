/*
 * Turns a RequestEvent into an HBLeafNetRequest and sends it through RequestDispatcher, then runs
 * the success or error event depending on the response. A loading dialog is shown first when the
 * view's context is a BaseActivity and is dismissed in onComplete. Fields are first overridden by
 * LeafExposeSource params on the view's hb_leaf_action_proxy tag. When LeafActionProvider holds a
 * requestCallback, the method returns before dispatching.
 */
package com.minebex.android.hbleaf.event

import android.text.TextUtils
import android.view.View
import com.minebex.android.hbleaf.R
import com.minebex.android.hbleaf.action.HBLeafNetRequest
import com.minebex.android.hbleaf.action.LeafActionProvider
import com.minebex.android.hbleaf.action.LeafExposeSource
import com.google.gson.JsonObject
import com.valsaro.minebex.activity.BaseActivity
import com.valsaro.minebex.model.CommonData
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.net.RequestListener
import com.valsaro.minebex.netlibrary.NetRequest

/**
 * Desc: 网络请求相关
 */
interface RequestEvent {

    var http: String?
    var method: String?
    var query: JsonObject?
    var form: JsonObject?
    var success: LeafEvent?
    var error: LeafEvent?

    class RequestHelper {
        companion object {

            /**
             * @param view 事件发生的源对应的view
             */
            fun sendRequest(requestEvent: RequestEvent, view: View) {

                val context = view.context
                // The loading dialog appears only for BaseActivity contexts; onComplete applies
                // the same check before dismissing it.
                if (context is BaseActivity) {
                    context.showLoadingDialog()
                }

                val actionProxy = view.getTag(R.id.hb_leaf_action_proxy)

                /**
                 * 将view上actionProxy中的属性优先赋值给RequestEvent
                 */
                if (actionProxy != null && actionProxy is LeafExposeSource) {
                    // Each field is replaced only when the proxy value is non-null; the event
                    // object keeps the new values afterwards.
                    requestEvent.apply {
                        http = actionProxy.hbLeafExposeParams?.http ?: http
                        method = actionProxy.hbLeafExposeParams?.method ?: method
                        query = actionProxy.hbLeafExposeParams?.query ?: query
                        form = actionProxy.hbLeafExposeParams?.form ?: form
                        success = actionProxy.hbLeafExposeParams?.success ?: success
                        error = actionProxy.hbLeafExposeParams?.error ?: error
                    }
                }

                val hbLeafRequest = HBLeafNetRequest()
                // The comparison is case sensitive, so "post" or a null http both produce a GET
                // request.
                if (TextUtils.equals(requestEvent.http, "POST")) {
                    hbLeafRequest.requestType = NetRequest.RequestType.POST
                } else {
                    hbLeafRequest.requestType = NetRequest.RequestType.GET
                }

                hbLeafRequest.apiMethod = requestEvent.method

                // Query and form values are handed over as JsonElement objects, not converted to
                // strings here.
                requestEvent.query?.entrySet()?.forEach { entry ->
                    hbLeafRequest.addQuery(entry.key, entry.value)
                }

                requestEvent.form?.entrySet()?.forEach { entry ->
                    hbLeafRequest.addForm(entry.key, entry.value)
                }

                // A null result or a success flag other than true runs the error event; a missing
                // success or error event does nothing.
                hbLeafRequest.requestListener = object : RequestListener<CommonData> {
                    override fun onSuccess(result: CommonData?) {
                        val response = result as CommonData?
                        if (response?.success == true) {
                            requestEvent.success?.handleClick(view)
                        } else {
                            requestEvent.error?.handleClick(view)
                        }
                    }

                    // A transport error only prints the stack trace and does not run the error
                    // event.
                    override fun onError(e: Exception?) {
                        e?.printStackTrace()
                    }

                    override fun onComplete() {
                        (view.context as? BaseActivity)?.dismissLoadingDialog()
                    }
                }

                if (LeafActionProvider.getInstance().requestCallback != null) {
                    LeafActionProvider.getInstance()
                    return
                }

                // The listener set above handles the result and the loading dialog for this send.
                RequestDispatcher.send(hbLeafRequest)
            }
        }
    }
}
