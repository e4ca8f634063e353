/*
 * Pages through batch-managed store items and sends bulk operations on the checked ones, reporting
 * every outcome to a BatchManageView. loadList posts a list request. After a non-empty successful
 * reply, it stores the next page number and the more-pages flag that the next non-reset call uses.
 * operateItems reads the ids collected in the shared CheckStatusManager singleton, joins them into
 * a comma list and posts them with the chosen operation.
 */
package com.torvilia.xretail.store.batchmanage.presenter

import com.torvilia.xretail.sdk.model.CommonDataModel
import com.torvilia.xretail.sdk.utils.RequestTerminator
import com.torvilia.xretail.store.batchmanage.model.BatchItemModel
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.netlibrary.NetRequest

class BatchManagePresenter(private val view: BatchManageView) {

    var hasItems: Boolean = true
    /**
     * Next page to request: reset to 1 by a reset load, and set to the reply's page plus one after
     * each non-empty reply.
     */
    private var page: Int? = 1
    /**
     * Holds the last reply's more-pages flag and stays unchanged when a reply omits it.
     */
    var hasMore: Boolean = false

    fun loadList(status: Int, type: Int, subType: Int, reset: Boolean) {
        // A reset starts again from the first page; otherwise the page stored by the previous
        // reply is sent.
        if (reset) {
            page = 1
        }
        val request = object : RequestTerminator<CommonDataModel<BatchItemModel>>() {
            override fun onRequestSuccess(result: CommonDataModel<BatchItemModel>?) {
                super.onRequestSuccess(result)
                // A successful reply with an empty item list falls to the else branch and is
                // reported as a load error.
                if (result != null && result.isSuccess && result.data != null && !result.data.itemList.isNullOrEmpty()) {
                    result.data.hasMore?.let { hasMore = it }
                    // For example, a reply for page 2 makes the next non-reset call ask for page
                    // 3.
                    page = result.data.page?.plus(1)
                    view.showFilters(result.data.forceUseSubType, result.data.productType)
                    view.showItems(result.data.itemList, reset)
                    if (reset) {
                        result.data.itemList?.let { hasItems = !it.isEmpty() }
                    } else {
                        hasItems = true
                    }
                } else {
                    // Filters are still shown when the reply carries data but no items.
                    result?.data?.let {
                        view.showFilters(it.forceUseSubType, it.productType)
                    }
                    view.showLoadError(null, reset)
                }
            }

            override fun onRequestError(e: Exception?) {
                super.onRequestError(e)
                view.showLoadError(e, reset)
            }
        }
            .withApiMethod("xretail.storeitem.batch.managepage.list")
            .withRequestType(NetRequest.RequestType.POST)
            .withEntityParam("pageSize", 100)
            .withEntityParam("page", page)
            .withEntityParam("status", status)
            .withEntityParam("type", type)
            .withEntityParam("subType", subType)
        RequestDispatcher.send(request)
    }

    fun operateItems(type: Int, execAll: Boolean, subType: Int) {
        val checkedIds = CheckStatusManager.INSTANCE.checkedIds
        // With nothing checked, no request is sent and the loading state is never switched on.
        if (checkedIds.size == 0) {
            view.showMessage("请选择商品")
            return
        }
        view.setLoading(true)
        val request = object : RequestTerminator<CommonDataModel<String>>() {
            override fun onRequestSuccess(result: CommonDataModel<String>?) {
                super.onRequestSuccess(result)
                result?.let {
                    if (it.isSuccess) {
                        view.onOperationSuccess()
                    }
                    view.showMessage(it.message)
                }
            }

            override fun onRequestError(e: Exception?) {
                super.onRequestError(e)
                view.showMessage("操作失败")
            }

            // Ends the loading state that was switched on just before the request was built.
            override fun onRequestComplete() {
                super.onRequestComplete()
                view.setLoading(false)
            }
        }
            .withApiMethod("xretail.event.store.batch.item.operation")
            .withRequestType(NetRequest.RequestType.POST)
            .withEntityParam("iids", getCheckedIds())
            .withEntityParam("type", type)
            .withEntityParam("execAll", execAll)
            .withEntityParam("subType", subType)
            .withEntityParam("indexes", "0")
        RequestDispatcher.send(request)
    }

    /**
     * Joins the checked ids with commas and drops the trailing one, so ids a, b, c give "a,b,c"
     * and no ids give an empty string.
     */
    private fun getCheckedIds(): String {
        val builder = StringBuilder()
        for (item in CheckStatusManager.INSTANCE.checkedIds) {
            builder.append(item).append(",")
        }
        if (builder.isNotEmpty()) {
            builder.setLength(builder.length - 1)
        }
        return builder.toString()
    }


    /**
     * The reset argument passes through whether the load started again from the first page.
     */
    interface BatchManageView {
        fun setLoading(enable: Boolean)

        fun showMessage(message: String)

        fun onOperationSuccess()

        fun showItems(items: List<BatchItemModel.Item>?, reset: Boolean)

        fun showLoadError(exception: Exception?, reset: Boolean)

        fun showFilters(forceUseSubType: Int?, productTypes: List<BatchItemModel.ProductType>?)
    }
}
