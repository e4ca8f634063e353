/*
 * Handles the reply to the ship request: success closes the page, and anything else shows a toast.
 * Every completed request calls showLoading on the view, and errors are only logged.
 */
package com.valsaro.minebex.delivergoods

import android.text.TextUtils
import com.torvilia.xretail.sdk.utils.RequestTerminator
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.model.CommonData
import com.valsaro.minebex.utils.ErrorLogger

class ShipmentCallback(private val view: DeliverGoodsView): RequestTerminator<CommonData>() {

    override fun onRequestSuccess(model: CommonData?) {
        if (model != null && model.success) {
            view.finishPage()
        } else {
            // A missing or empty server message falls back to the fixed failure text.
            ToastUtil.showToast(if (TextUtils.isEmpty(model?.message)) "发货失败，请稍后再试" else model?.message)
        }
    }

    override fun onRequestComplete() {
        view.showLoading()
    }

    override fun onRequestError(e: Exception?) {
        ErrorLogger.logError(e)
    }
}
