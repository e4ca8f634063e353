/*
 * Loads a product's current share rates and checks a chosen rate before handing it back to the
 * view. Constructing it registers it with the view at once, which in the activity triggers
 * loadRate. saveRate makes no network call; it only checks the lower bound and then calls
 * onSaveSettings.
 */
package com.torvilia.xretail.store.distribution.sharesetting

import com.torvilia.xretail.sdk.model.CommonDataModel
import com.torvilia.xretail.sdk.utils.RequestTerminator
import com.torvilia.xretail.store.distribution.model.ShareDistModel
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.netlibrary.NetRequest
import com.valsaro.minebex.utils.ErrorLogger

class ShareSettingPresenterImpl(mView: ShareSettingContract.ShareSettingView) : ShareSettingContract.ShareSettingPresenter {

    private val view: ShareSettingContract.ShareSettingView = mView

    init {
        view.setPresenter(this)
    }

    override fun saveRate(rate: Int?, rateType: Int?) {
        // Rates are in hundredths, so 1000 is 10 percent. A null rate counts as 0 and is rejected
        // with a toast.
        if ((rate ?: 0) < 1000) {
            ToastUtil.showToast("拿货折扣需>=10%")
            return
        }

        view.onSaveSettings(rate, rateType)
    }

    override fun loadRate(iid: String?) {
        RequestDispatcher.dispatch(object : RequestTerminator<CommonDataModel<ShareDistModel>>() {
            override fun onRequestSuccess(result: CommonDataModel<ShareDistModel>) {
                // A response without success is dropped without any call to the view; successful
                // data may still be null.
                if (result.isSuccess) {
                    view.showShareSettings(result.data)
                }
            }

            // The error is logged and its message shown as a toast; the view gets no call.
            override fun onRequestError(e: Exception) {
                ErrorLogger.log(e)
                ToastUtil.showToast(e.message)
            }

            override fun onRequestComplete() {
            }

        }.withRequestType(NetRequest.RequestType.GET)
                .withApiMethod("xretail.store.item.rate.get")
                .withUrlParam("iid", iid))
    }
}
