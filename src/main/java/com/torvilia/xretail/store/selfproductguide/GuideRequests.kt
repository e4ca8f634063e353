/*
 * Wraps two self-product settlement calls. Each one sends a request through RequestDispatcher with
 * an anonymous RequestTerminator that passes results to a nullable SettleListener. checkSettled
 * sends a GET and reports only the returned target. settle sends a POST and reports the settled
 * flag and any server message. In both, a transport failure is logged and becomes
 * onSettled(false).
 */
package com.torvilia.xretail.store.selfproductguide

import com.torvilia.xretail.sdk.model.CommonDataModel
import com.torvilia.xretail.sdk.utils.RequestTerminator
import com.torvilia.xretail.store.selfproductguide.model.GuideSetted
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.netlibrary.NetRequest
import com.valsaro.minebex.utils.ErrorLogger

object GuideRequests {

    @JvmStatic
    fun checkSettled(listener: SettleListener?) {
        RequestDispatcher.send(object : RequestTerminator<CommonDataModel<GuideSetted>>() {
            override fun onRequestSuccess(model: CommonDataModel<GuideSetted>) {
                listener?.apply {
                    // Success calls only onTarget, never onSettled, so callers must act in
                    // onTarget. Missing data gives a null target.
                    onTarget(model.data?.target)
                }
            }

            override fun onRequestError(e: Exception) {
                ErrorLogger.log(e)
                listener?.onSettled(false)
            }

            override fun onRequestComplete() {
            }

        }.withRequestType(NetRequest.RequestType.GET)
                .withApiMethod("xretail.self.storeitem.issettled"))
    }

    @JvmStatic
    fun settle(listener: SettleListener?) {
        RequestDispatcher.send(object : RequestTerminator<CommonDataModel<Boolean>>() {
            override fun onRequestSuccess(model: CommonDataModel<Boolean>) {
                listener?.apply {
                    // onSettled runs before the isSuccess check, so an unsuccessful response still
                    // delivers its data flag first and then its message through onError.
                    onSettled(model.data)
                }
                if (!model.isSuccess) {
                    listener?.onError(model.message)
                }
            }

            override fun onRequestError(e: Exception) {
                ErrorLogger.log(e)
                listener?.onSettled(false)
            }

            override fun onRequestComplete() {
            }

        }.withRequestType(NetRequest.RequestType.POST)
                .withApiMethod("xretail.self.storeitem.settled"))
    }
}
