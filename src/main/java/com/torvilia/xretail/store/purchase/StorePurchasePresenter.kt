package com.torvilia.xretail.store.purchase

import com.torvilia.xretail.sdk.model.CommonDataModel
import com.torvilia.xretail.sdk.utils.RequestTerminator
import com.torvilia.xretail.store.purchase.model.StorePurchaseModel
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.netlibrary.NetRequest
import com.valsaro.minebex.utils.ErrorLogger

class StorePurchasePresenter(private val mView: StorePurchaseContract.View2): StorePurchaseContract.Presenter {

    /**
     * Registering with the view here is what triggers the first load in the fragment.
     */
    init {
        mView.setPresenter(this)
    }

    override fun loadItems(eventId: String) {
        val request = object : RequestTerminator<CommonDataModel<StorePurchaseModel>>() {
            override fun onRequestSuccess(result: CommonDataModel<StorePurchaseModel>) {
                // Only a successful result updates the view. On failure or request error the
                // loading view is hidden, and errors are logged.
                if(result.isSuccess) {
                    mView.showItems(result.data.items)
                    mView.setTitle(result.data.title)
                }
                mView.hideLoading()
            }

            override fun onRequestError(e: Exception) {
                ErrorLogger.log(e)
                mView.hideLoading()
            }

            override fun onRequestComplete() {

            }
        }.withRequestType(NetRequest.RequestType.GET)
                .withApiMethod("xretail.event.upper.shelf.list")
                .withUrlParam("eventId", eventId)

        RequestDispatcher.send(request)
        // The loading view is shown after dispatch; any response hides it again.
        mView.showLoading()
    }
}
