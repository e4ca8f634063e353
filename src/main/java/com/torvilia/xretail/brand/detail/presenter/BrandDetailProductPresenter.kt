/*
 * Issues the network requests behind the brand product detail screen and reports the results to an
 * optional BrandDetailView. Each kind of request is kept in its own field, and starting a new one
 * first finishes a previous one that is still unfinished. That leaves at most one of each kind
 * running from this presenter. BrandDetailActionListener reports the outcome of an action to the
 * same view through the presenter.
 */
package com.torvilia.xretail.brand.detail.presenter

import android.text.TextUtils
import com.torvilia.xretail.brand.detail.request.BrandDetailProductBtnRefreshRequest
import com.torvilia.xretail.brand.detail.request.BrandDetailProductItemDownRequest
import com.torvilia.xretail.brand.detail.request.BrandDetailProductRequest
import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean
import com.torvilia.xretail.sdk.model.CommonDataModel
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.net.RequestListener

class BrandDetailProductPresenter(val view: BrandDetailView?) {
    private var productRequest: BrandDetailProductRequest? = null
    private var btnRefreshRequest: BrandDetailProductBtnRefreshRequest? = null
    var itemDownRequest: BrandDetailProductItemDownRequest? = null

    fun loadProduct(iid: String?) {
        // The previous request is finished before the empty check, so calling this with an empty
        // iid still stops a pending load.
        productRequest?.takeIf { !it.isFinish }?.finish()
        if (TextUtils.isEmpty(iid)) {
            view?.showEmpty()
            return
        }
        productRequest = BrandDetailProductRequest().apply {
            setIid(iid)
        }
        productRequest?.setRequestListener(object : RequestListener<CommonDataModel<BrandDetailBean>> {
            override fun onSuccess(model: CommonDataModel<BrandDetailBean>?) {
                if (model == null) {
                    view?.showEmpty()
                    return
                }
                if (model.isSuccess && model.data != null) {
                    view?.showProduct(model.data)
                } else {
                    // A failed or data-less response shows the server message, or a fixed
                    // empty-product text when that message is empty.
                    view?.showError(if (TextUtils.isEmpty(model.message)) "当前商品为空" else model.message)
                }
            }

            // Transport errors show the empty state, not the error state, plus a toast with the
            // exception message.
            override fun onError(e: Exception?) {
                view?.showEmpty()
                ToastUtil.showToast(e?.message)
            }

            override fun onComplete() {}
        })
        RequestDispatcher.send(productRequest)
    }

    fun refreshButton(iid: String?) {
        btnRefreshRequest?.takeIf { !it.isFinish }?.finish()
        btnRefreshRequest = BrandDetailProductBtnRefreshRequest().apply {
            setRequestListener(object : RequestListener<CommonDataModel<BrandDetailBean.BottomButtonModel>> {
                override fun onSuccess(model: CommonDataModel<BrandDetailBean.BottomButtonModel>?) {
                    // Only a successful response with data updates the button area. Failures and
                    // errors change nothing, so the current buttons stay.
                    model?.takeIf { it.isSuccess && it.data != null }
                        ?.let { view?.showButtonArea(it.data?.mButtonArea) }
                }

                override fun onError(e: Exception?) {}

                override fun onComplete() {}
            })
            // A null iid leaves the request without an id, but the request is still sent.
            iid?.let { setIid(it) }
        }
        RequestDispatcher.send(btnRefreshRequest)
    }

    /**
     * Toasts the server message for any non-null response and calls onItemDownSuccess only when
     * the response succeeded. A null model produces no feedback at all.
     */
    class BrandDetailActionListener(private val presenter: BrandDetailProductPresenter) : RequestListener<CommonDataModel<Any?>> {
        override fun onSuccess(model: CommonDataModel<Any?>?) {
            model?.let {
                ToastUtil.showToast(it.message)
                if (it.isSuccess) {
                    presenter.view?.onItemDownSuccess()
                }
            }
        }

        override fun onError(e: Exception?) {
            ToastUtil.showToast(e?.message)
        }

        override fun onComplete() {}
    }
}
