/*
 * Loads paged material tool data and reports it through MaterialToolDataView, following the same
 * pattern as MaterialDataPresenter with its own paging state. Each call finishes an unfinished
 * previous request and sends page and lastId with the tab ids. On success it copies page, lastId
 * and hasMore from the response before telling the view whether page 1 was loaded. The response is
 * read as MaterialDataModel, the same model the plain data presenter uses.
 */
package com.torvilia.xretail.material.presenter

import com.torvilia.xretail.material.model.MaterialDataModel
import com.torvilia.xretail.material.request.GetMaterialToolDataRequest
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.net.RequestListener
import com.valsaro.minebex.utils.ErrorLogger

/**
 * 素材工具数据的页面表示
 */
class MaterialToolDataPresenter(var view: MaterialToolDataView?) {
    private var toolDataRequest: GetMaterialToolDataRequest? = null

    @JvmField
    var page = 1
    @JvmField
    var hasMore = true
    /**
     * Starts at -1 for the first request and is then replaced by each successful response's
     * lastId.
     */
    @JvmField
    var lastId = -1

    /**
     * 加载分页数据
     */
    fun loadToolData(tabId: String?, secTabId: String?) {
        toolDataRequest?.apply {
            if (!isFinish) {
                finish()
            }
        }

        toolDataRequest = GetMaterialToolDataRequest()

        toolDataRequest?.apply {
            setPage(this@MaterialToolDataPresenter.page)
            setTabId(tabId)
            setSecTabId(secTabId)
            setLastId(this@MaterialToolDataPresenter.lastId)

            setRequestListener(object : RequestListener<Any?> {
                override fun onSuccess(result: Any?) {
                    (result as MaterialDataModel?)?.apply {
                        if (success) {
                            data?.let {
                                this@MaterialToolDataPresenter.page = it.page
                                this@MaterialToolDataPresenter.lastId = it.lastId
                                this@MaterialToolDataPresenter.hasMore = it.hasMore
                            }
                            // With data null the fields keep their old values, so isRefresh
                            // reflects the previous page.
                            view?.showToolData(data, this@MaterialToolDataPresenter.page == 1)
                        } else {
                            // An unsuccessful response both reports the error to the view and
                            // toasts the model's message, whereas an exception in onError is only
                            // logged.
                            view?.showToolDataError(this@MaterialToolDataPresenter.page == 1)
                            ToastUtil.showToast(message)
                        }
                    }
                }

                override fun onComplete() {

                }

                override fun onError(e: Exception?) {
                    view?.showToolDataError(this@MaterialToolDataPresenter.page == 1)
                    ErrorLogger.log(e)
                }
            })

            RequestDispatcher.dispatch(this)
        }
    }

    interface MaterialToolDataView {

        /**
         * 加载数据显示
         * @param isRefresh 是否为第一页
         */
        fun showToolData(data: MaterialDataModel.Data?, isRefresh: Boolean)

        /**
         * 加载数据失败
         * @param isRefresh 是否为第一页
         */
        fun showToolDataError(isRefresh: Boolean)
    }
}
