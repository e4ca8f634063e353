/*
 * Routes an action uri by rewriting its scheme to beibeiaction and passing it to Router2, and the
 * callback opens any String result through UrlRouter. One publish-target result is special-cased
 * to open the original uri on the app scheme with a fixed path. Non-String results, cancel and
 * error are ignored.
 */
package com.torvilia.xretail.sdk.router.action

import android.content.Context
import android.net.Uri
import com.valsaro.minebex.AppConfig
import com.valsaro.minebex.core.ActionCallback
import com.valsaro.minebex.core.Router2
import com.torvilia.xretail.sdk.navigation.UrlRouter

class SchemeRouter : ActionHandler {
    override fun handle(context: Context?, uri: Uri?) {
        // A null uri gives a null link, which is still passed to Router2.
        val link: String? = uri?.buildUpon()?.scheme("beibeiaction")?.build()?.toString()
        Router2.route(link, RouteCallback(uri, context))
    }

    class RouteCallback(private val uri: Uri?, private val context: Context?) : ActionCallback {
        override fun onResult(result: Any?) {
            if (result is String) {
                if (result.contains("xr/store/self_product/publish_target")) {
                    // The publish target page is opened with the original uri on the app scheme
                    val builder = uri?.buildUpon()?.scheme(AppConfig.appName)?.path("store/self_product/publish_target")
                    UrlRouter.openWithoutParams(builder.toString(), context)
                } else {
                    UrlRouter.openWithoutParams(result, context)
                }
            }
        }

        override fun onCancel() {

        }

        override fun onError(error: Throwable?) {

        }
    }
}
