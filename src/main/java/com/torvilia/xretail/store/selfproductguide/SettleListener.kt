/*
 * Callback contract for GuideRequests: settled flag, target, error message.
 */
package com.torvilia.xretail.store.selfproductguide

interface SettleListener {
    fun onSettled(settled: Boolean)
    fun onTarget(target: String?)
    fun onError(message: String)
}
