/*
 * Loads paged item lists for one sale state and runs single-item actions, reporting results to a
 * view. loadList builds a list request with its listener, sets page, status and type on it, then
 * executes it. The listener routes results to showList or showEmpty on refresh, or to appendList
 * on load-more. It then updates the shared page and hasMore fields, and a successful refresh posts
 * the item count through EventBus. doOperation gives the view to a Callback so the loading
 * indicator is hidden when the request ends; subclasses decide what a successful action does.
 */
package com.torvilia.xretail.store.pdtmgr.control

import com.torvilia.xretail.store.pdtmgr.adapter.PdtMangerTabAdapter
import com.torvilia.xretail.store.pdtmgr.bean.EmptyInfo
import com.torvilia.xretail.store.pdtmgr.bean.PdtMangerResult
import com.torvilia.xretail.store.pdtmgr.bean.TopRightMenu
import com.torvilia.xretail.store.pdtmgr.bean.PdtMgrOptResult
import com.torvilia.xretail.store.pdtmgr.cfg.PdtMgrStatus
import com.torvilia.xretail.store.pdtmgr.request.PdtMgrListRequest
import com.torvilia.xretail.store.pdtmgr.request.PdtMgrOptRequest
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.net.RequestListener
import com.valsaro.minebex.netlibrary.RequestExecutor
import de.greenrobot.event.EventBus

class PdtMgrPresenter(private val view: PdtMgrView, private val pdtMgrStatus: PdtMgrStatus) {

    /**
     * Next page to request; it starts at 1, is reset to 1 on refresh, and is then replaced by the
     * server's page or advanced by one.
     */
    private var page = 1
    /**
     * Stays false until a response sets it, and falls back to false when the response has no data.
     */
    var hasMore = false

    /**
     * Holds the count most recently posted, replaced on each successful refresh.
     */
    var tabModule: PdtMangerTabAdapter.TabModule? = null

    /**
     * Sent as the request type on every load, so a change only applies to the next loadList call.
     */
    var type: Int = 2

    // 刷新（第一页）、加载更多（后续页）
    fun loadList(refresh: Boolean) {
        val listRequest = PdtMgrListRequest().apply {
            setRequestListener(object : RequestListener<PdtMangerResult> {
                override fun onSuccess(result: PdtMangerResult?) {
                    if (refresh) {
                        if (result == null) {
                            view.onRefreshError(null)
                            return
                        }
                        if (result.success == true) {
                            // A null data, a null list and an empty list all show the empty state.
                            if (result.data?.itemList.isNullOrEmpty()) {
                                view.showEmpty(result.data?.emptyInfo)
                            } else {
                                view.showList(result)
                            }
                            view.showTopRightMenu(result.data?.topRightMenu)

                            tabModule =
                                PdtMangerTabAdapter.TabModule(pdtMgrStatus).apply { count = result.data?.itemCount ?: "0" }
                            EventBus.getDefault().post(tabModule)
                        } else {
                            view.onRefreshError(null)
                        }
                    } else {
                        if (result == null) {
                            view.onLoadMoreError(null)
                            return
                        }
                        view.appendList(result)
                    }
                    // This runs after any non-null result, including a refresh whose success is
                    // false. If the server returns page 3, the next request uses 3; with no data
                    // and page 2, it becomes 3.
                    page = result.data?.page ?: (page + 1)
                    hasMore = result.data?.hasMore ?: false
                }

                override fun onComplete() {
                    if (refresh) {
                        view.onRefreshComplete()
                    } else {
                        view.onLoadMoreComplete()
                    }
                }

                override fun onError(e: java.lang.Exception) {
                    if (refresh) {
                        view.onRefreshError(e)
                    } else {
                        view.onLoadMoreError(e)
                    }
                }
            })
        }

        // The reset comes before setPage, so a refresh always asks for page 1, whatever page
        // load-more had reached.
        if (refresh) page = 1
        listRequest.setPage(page)
        listRequest.setStatus(pdtMgrStatus.type)
        listRequest.setType(type)
        RequestExecutor.execute(listRequest)
    }

    /**
     * This type is the action code string, not the list type field.
     */
    fun doOperation(iid: String, type: String, actionListener: Callback) {
        val request = PdtMgrOptRequest(iid, type)
        // The view is attached before executing, so onComplete or onError can hide the loading
        // indicator it shows.
        actionListener.actionView = view
        view.showLoading()
        request.setRequestListener(actionListener)
        RequestExecutor.execute(request)
    }

    abstract class Callback : RequestListener<PdtMgrOptResult> {
        var actionView: ActionView? = null

        override fun onSuccess(result: PdtMgrOptResult?) {
            // A null result shows no toast and does not call onOperationSuccess.
            if (result == null) {
                return
            }
            // The server message is shown whether or not the action succeeded.
            ToastUtil.showToast(result.message)
            if (result.success == true) {
                onOperationSuccess()
            }
        }

        abstract fun onOperationSuccess()

        override fun onComplete() {
            actionView?.hideLoading()
        }

        override fun onError(e: java.lang.Exception?) {
            actionView?.hideLoading()
        }

    }

    interface ActionView {
        fun showLoading()
        fun hideLoading()
    }

    interface PdtMgrView : ActionView {
        fun showList(result: PdtMangerResult)
        fun appendList(result: PdtMangerResult)
        fun showTopRightMenu(menu: TopRightMenu?)
        fun showEmpty(emptyInfo: EmptyInfo?)
        fun onLoadMoreError(e: Exception?)
        fun onLoadMoreComplete()
        fun onRefreshError(e: Exception?)
        fun onRefreshComplete()
    }
}
