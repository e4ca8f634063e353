/*
 * Loads paged material data and follow information and reports both through MaterialDataView. Each
 * load calls finish on the previous request if it is unfinished, builds a new one, attaches a
 * listener and hands it to RequestDispatcher. The request carries page and lastId, and a
 * successful response overwrites page, lastId and hasMore. The updated page == 1 then tells the
 * view whether the result is a refresh. Follow loading shares no state with paging.
 */
package com.torvilia.xretail.material.presenter

import com.torvilia.xretail.material.model.MaterialDataModel
import com.torvilia.xretail.material.model.MaterialFollowModel
import com.torvilia.xretail.material.request.GetMaterialDataRequest
import com.torvilia.xretail.material.request.GetMaterialFollowRequest
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.net.RequestListener
import com.valsaro.minebex.utils.ErrorLogger

/**
 * 素材数据的页面表示
 */
class MaterialDataPresenter(var view: MaterialDataView?) {
    /**
     * Held so the next loadData can finish it first if it is still running.
     */
    private var dataRequest: GetMaterialDataRequest? = null
    private var followRequest: GetMaterialFollowRequest? = null

    /**
     * Sent with each request and replaced from the response. The presenter never increments it
     * itself, so paging advances only through values returned by the response or a caller
     * assigning this field.
     */
    @JvmField
    var page = 1
    @JvmField
    var hasMore = true
    /**
     * -1 is what the first request sends; afterwards it holds the lastId from the latest
     * successful response.
     */
    @JvmField
    var lastId = -1

    /**
     * 加载分页数据
     *
     * @param tabId tab ID
     * @param secTabId 二级Tab ID
     */
    fun loadData(tabId: String?, secTabId: String?) {
        dataRequest?.apply {
            if (!isFinish) {
                finish()
            }
        }

        dataRequest = GetMaterialDataRequest()

        dataRequest?.apply {
            setPage(this@MaterialDataPresenter.page)
            setTabId(tabId)
            setSecTabId(secTabId)
            setLastId(this@MaterialDataPresenter.lastId)

            setRequestListener(object : RequestListener<Any?> {
                override fun onSuccess(result: Any?) {
                    (result as MaterialDataModel?)?.apply {
                        if (success) {
                            data?.let {
                                this@MaterialDataPresenter.page = it.page
                                this@MaterialDataPresenter.lastId = it.lastId
                                this@MaterialDataPresenter.hasMore = it.hasMore
                            }
                            // isRefresh uses the page just taken from the response, so a response
                            // page of 1 gives true and a page of 2 gives false. If data is null,
                            // the old page decides and the view gets null.
                            view?.showData(data, this@MaterialDataPresenter.page == 1)
                        } else {
                            view?.showDataError(this@MaterialDataPresenter.page == 1)
                            ToastUtil.showToast(message)
                        }
                    }
                }

                override fun onComplete() {

                }

                override fun onError(e: Exception?) {
                    view?.showDataError(this@MaterialDataPresenter.page == 1)
                    ErrorLogger.log(e)
                }
            })

            RequestDispatcher.dispatch(this)
        }
    }

    /**
     * 获取关注信息
     */
    fun loadFollow() {
        followRequest?.apply {
            if (!isFinish)
                finish()
        }

        followRequest = GetMaterialFollowRequest()

        followRequest?.apply {
            setRequestListener(object : RequestListener<Any?> {
                override fun onSuccess(result: Any?) {
                    (result as MaterialFollowModel?)?.let {
                        view?.showFollow(it.data)
                    }
                }

                override fun onComplete() {

                }

                override fun onError(e: Exception?) {
                    // An error gives the view null, while a null success result produces no view
                    // call at all.
                    view?.showFollow(null)
                }
            })

            RequestDispatcher.dispatch(this)
        }
    }

    interface MaterialDataView {

        /**
         * 加载数据显示
         * @param isRefresh 是否为第一页
         */
        fun showData(data: MaterialDataModel.Data?, isRefresh: Boolean)

        /**
         * 加载数据失败
         * @param isRefresh 是否为第一页
         */
        fun showDataError(isRefresh: Boolean)

        /**
         * 关注信息显示
         */
        fun showFollow(data: MaterialFollowModel.Data?)
    }
}
