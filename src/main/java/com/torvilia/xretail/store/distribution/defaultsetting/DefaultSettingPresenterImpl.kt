/*
 * Makes the two network calls behind the default discount screen. A GET fetches the current
 * settings and passes them to showSettings when the result reports success. A POST sends the new
 * rate and calls onSaveSuccess once the server accepts it. Request errors are logged and shown as
 * a toast.
 */
package com.torvilia.xretail.store.distribution.defaultsetting

import com.torvilia.xretail.sdk.model.CommonDataModel
import com.torvilia.xretail.sdk.utils.RequestTerminator
import com.torvilia.xretail.store.distribution.model.DefaultDistModel
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.netlibrary.NetRequest
import com.valsaro.minebex.utils.ErrorLogger

class DefaultSettingPresenterImpl(private val view: DefaultSettingContract.View2) : DefaultSettingContract.Presenter {

    override fun updateRate(value: Int?) {
        // The value is in hundredths of a percent, so anything under 1000 (10%) is rejected before
        // any request is sent; for example, 9% arrives as 900. A null value counts as 0 and is
        // rejected too.
        if ((value ?: 0) < 1000) {
            ToastUtil.showToast("拿货折扣需>=10%")
            return
        }
        RequestDispatcher.send(object : RequestTerminator<CommonDataModel<Any>>() {
            override fun onRequestSuccess(result: CommonDataModel<Any>) {
                // A reply that arrives but reports failure shows the server's message, and the
                // view is not told, so the screen stays open.
                if (!result.isSuccess) {
                    ToastUtil.showToast(result.message)
                    return
                }
                view.onSaveSuccess()
            }

            override fun onRequestError(e: Exception) {
                ErrorLogger.log(e)
                ToastUtil.showToast(e.message)
            }

            override fun onRequestComplete() {

            }
        }.withRequestType(NetRequest.RequestType.POST)
                .withApiMethod("xretail.store.rate.update")
                .withUrlParam("cmsPromotionRate", value))
    }

    init {
        // Registering here makes the view call loadDefaultRate at once, so constructing the
        // presenter also starts the first request.
        view.setPresenter(this)
    }


    override fun loadDefaultRate() {
        RequestDispatcher.send(object : RequestTerminator<CommonDataModel<DefaultDistModel>>() {
            override fun onRequestSuccess(result: CommonDataModel<DefaultDistModel>) {
                // An unsuccessful result is dropped without any message, and the screen keeps
                // whatever it showed before.
                if (result.isSuccess) {
                    view.showSettings(result.data)
                }
            }

            override fun onRequestError(e: Exception) {
                ErrorLogger.log(e)
                ToastUtil.showToast(e.message)
            }

            override fun onRequestComplete() {

            }
        }.withRequestType(NetRequest.RequestType.GET)
                .withApiMethod("xretail.store.item.rate.default.get"))
    }
}
