package com.minebex.android.hbleaf.event

import android.net.Uri
import android.view.View
import com.minebex.android.hbleaf.R
import com.minebex.android.hbleaf.action.LeafActionProvider
import com.minebex.android.hbleaf.action.LeafClickSource
import com.minebex.android.hbrouter.HBRouter
import com.google.gson.JsonObject

/**
 * Desc: urlEvent相关
 */
interface UrlEvent {
    /**
     * Builds the final URL for a UrlEvent and opens it through HBRouter, or hands it to a
     * registered clickCallback instead.
     */
    var url: String?
    var params: JsonObject?

    class UrlHelper {
        companion object {
            /**
             * @param view 事件发生的源对应的view
             */
            fun openUrl(urlEvent: UrlEvent, view: View) {
                val actionProxy = view.getTag(R.id.hb_leaf_action_proxy)

                /**
                 * 将view上actionProxy中的属性优先赋值给UrlEvent
                 */
                if (actionProxy != null && actionProxy is LeafClickSource) {
                    // Only non-null proxy values replace url and params, and the event keeps the
                    // replaced values.
                    urlEvent.url = actionProxy.hbLeafClickParams?.url ?: urlEvent.url
                    urlEvent.params = actionProxy.hbLeafClickParams?.params ?: urlEvent.params
                }

                val realUrl: String? = urlEvent.url?.let {
                    val uri = Uri.parse(it)
                    val uriBuilder = Uri.parse("").buildUpon()

                    uriBuilder.scheme(uri.scheme).authority(uri.authority).path(uri.path)

                    // asString needs every params value to be a JSON primitive; a nested object or
                    // JSON null makes it throw.
                    urlEvent.params?.entrySet()?.forEach { entry ->
                        uriBuilder.appendQueryParameter(entry.key, entry.value.asString)
                    }
                    // queryParameterNames is a set and getQueryParameter returns the first value,
                    // so "a=1&a=2" keeps only a=1.
                    uri.queryParameterNames?.let { names ->
                        names.forEach { name ->
                            uri.getQueryParameter(name)?.let { value ->
                                uriBuilder.appendQueryParameter(name, value)
                            }
                        }
                    }
                    uriBuilder.build().toString()
                }
                // A null url reaches the callback or HBRouter as a null realUrl.
                LeafActionProvider.getInstance().clickCallback?.let {
                    it.onClick(view, realUrl)
                    return
                }
                HBRouter.open(view.context, realUrl)
            }
        }
    }
}
