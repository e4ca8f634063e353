/*
 * Asks GuideRequests.checkSettled for the settlement state and passes the outcome to the
 * ActionCallback. Both overloads do the same thing and ignore params.
 */
package com.torvilia.xretail.store.api

import com.torvilia.xretail.store.selfproductguide.GuideRequests
import com.torvilia.xretail.store.selfproductguide.SettleListener
import com.valsaro.minebex.core.AbstractAction
import com.valsaro.minebex.core.ActionCallback

class SelfPublishAction : AbstractAction<Map<String, String>>() {

    override fun action(params: Map<String, String>?, callback: ActionCallback) {
        GuideRequests.checkSettled(object : SettleListener {
            // Errors are dropped, so on failure the callback never receives a result.
            override fun onError(msg: String) {

            }

            // The callback may get either a Boolean or a target String, depending on which
            // listener method fires.
            override fun onSettled(isSettled: Boolean) {
                callback.onResult(isSettled)
            }

            override fun onTarget(target: String?) {
                callback.onResult(target)
            }
        })
    }

    override fun action(callBack: ActionCallback) {
        GuideRequests.checkSettled(object : SettleListener {
            override fun onError(msg: String) {

            }

            override fun onSettled(isSettled: Boolean) {
                callBack.onResult(isSettled)
            }

            override fun onTarget(target: String?) {
                callBack.onResult(target)
            }
        })
    }
}
