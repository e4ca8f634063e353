/*
 * Drives the brand event page by building network requests and pushing their results into a
 * BrandHomeController. requestPage loads paged products: INIT and RESET restart at the first page,
 * and each success sets nextPage and hasMore from the response. onRequestResult loads the tab
 * list, and setTabType sends a separate request for the event. Each of these methods first stops
 * its own unfinished request so that only one of each kind is pending. Every request is handed to
 * view.addRequest.
 */
package com.torvilia.xretail.brand.home.manager

import android.text.TextUtils
import com.torvilia.xretail.brand.home.request.BrandDetailDownBrandRequest
import com.torvilia.xretail.brand.home.request.BrandDetailHomeRequest
import com.torvilia.xretail.brand.home.request.BrandDetailTabRequest
import com.torvilia.xretail.brand.home.request.model.BrandTabModel
import com.torvilia.xretail.brand.home.request.model.BrandWrappedBean
import com.torvilia.xretail.sdk.model.CommonDataModel
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.net.RequestListener
import com.valsaro.minebex.utils.ErrorLogger

/**
 * 品牌专场控制类
 */
class BrandDetailHomeManager(private val view: BrandHomeController) : BrandHomeContract.BrandListPresenter {
    /**
     * Latest page request. It is replaced by requestPage and dropped by refresh.
     */
    private var homeRequest: BrandDetailHomeRequest? = null
    private var hasMore: Boolean = false
    private var nextPage: Int = 0
    private var tabRequest : BrandDetailTabRequest? = null
    private var downBrandRequest : BrandDetailDownBrandRequest? = null

    companion object {
        /**
         * Modes for requestPage: INIT and RESET restart paging, and REFRESH is passed on to the
         * finish callback and showProducts.
         */
        @JvmField var MODE_INIT = 1
        @JvmField var MODE_RESET = 2
        @JvmField var MODE_REFRESH = 3
        private var initialPage = 1
    }

    class TabParams {
        var eventId : String? = null
        var tagType : String? = null
    }

    override fun setTabType(eventId: String) {
        // An unfinished earlier request is finished before it is replaced.
        if(downBrandRequest != null && !downBrandRequest!!.isFinish) downBrandRequest!!.finish()
        downBrandRequest = BrandDetailDownBrandRequest().apply {
            setRequestListener(object : RequestListener<CommonDataModel<Any>> {
                override fun onComplete() {

                }

                // Only a successful result shows its message and the empty state, while failures
                // and errors are ignored.
                override fun onSuccess(result: CommonDataModel<Any>) {
                    if(result.isSuccess) {
                        ToastUtil.showToast(result.message)
                        view.showEmpty()
                    }
                }

                override fun onError(e: Exception?) {

                }
            })
            mEntityParams.put("eventId", eventId)
            view.addRequest(this)
        }
    }

    override fun requestPage(mode: Int, homeFilter: HomeFilter) {
        if (isHomeRequestActive) {
            homeRequest!!.finish()
        }
        // Any other mode, including MODE_REFRESH, keeps the current nextPage and hasMore.
        if (mode == MODE_RESET || mode == MODE_INIT) {
            nextPage = initialPage
            hasMore = true
        }

        homeRequest = BrandDetailHomeRequest().apply {
            setRequestListener(object : RequestListener<BrandWrappedBean> {
                override fun onComplete() {
                    // Runs with the refresh flag so the view knows which kind of load ended.
                    view.onRefreshFinished(mode == MODE_REFRESH)
                }

                override fun onSuccess(result: BrandWrappedBean?) {
                    // A missing or failed response stops paging and only hides loading.
                    if (result == null || !result.success || result.data == null) {
                        hasMore = false
                        view.hideLoading()
                        return
                    }

                    // An empty first page clears the list. An empty later page falls through, and
                    // the next lines set hasMore to false.
                    if (result.data.page == 1 && (result.data.itemList == null || result.data.itemList.size == 0)) {
                        hasMore = false
                        view.resetList()
                        return
                    }

                    // For example, a response for page 2 sets nextPage to 3. More pages need both
                    // the server flag and a non-empty list.
                    nextPage = result.data.page + 1
                    hasMore = result.data.hasMore && result.data.itemList != null && !result.data.itemList.isEmpty()
                    // Header info is shown only from the first page.
                    if (result.data.page == 1) {
                        view.showMainInfo(result.data)
                    }
                    view.showProducts(result.data, result.data.itemList, mode == MODE_REFRESH)
                    if (!TextUtils.isEmpty(result.data.floatTip)) {
                        view.showToast(result.data.floatTip)
                    }
                    view.showFloatButton(result.data.floatButton)
                    view.hideFloatButton(result.data.shareBrandButton)
                    view.showNavigation(result.data.navigationItems)
                    view.setFilters(result.data.filterList)

                    // The qualify item is appended only once the last page has arrived, so it
                    // follows all products.
                    if (!hasMore && result.data.brandInfo != null && result.data.brandInfo.qualify != null) {
                        view.addQualifyItem(result.data.brandInfo.qualify)
                    }
                }

                // hasMore and nextPage stay unchanged, so the next call asks for the same page
                // again.
                override fun onError(e: Exception) {
                    ErrorLogger.log(e)
                    view.showContent()
                }
            })
            setPage(nextPage)
            putFilterParams(homeFilter)
            // The page number and filters come from the current state and argument, and the page
            // size is fixed at 20.
            setPageSize(20)
            view.addRequest(this)
        }
    }

    override fun hasMore(): Boolean {
        return hasMore
    }

    /**
     * Only cancels an unfinished page request through the view. It neither resets paging nor
     * starts a new load.
     */
    override fun refresh() {
        if (isHomeRequestActive) {
            view.cancelRequest(homeRequest)
            homeRequest = null
        }
    }

    override fun onRequestResult(tabParams: TabParams?) {
         // Null params show an error and send no request.
         if(tabParams == null) {
             view.showError(null)
             return
         }

        if(tabRequest != null && !tabRequest!!.isFinish) {
            view.cancelRequest(tabRequest)
            tabRequest = null
        }

        tabRequest = BrandDetailTabRequest().apply {
            mUrlParams.put("eventId", tabParams.eventId)
            // eventId is always added to the URL, and tagType is added only when it is non-empty.
            if(!TextUtils.isEmpty(tabParams.tagType)) mUrlParams.put("tagType", tabParams.tagType)
            setRequestListener(object : RequestListener<BrandTabModel?> {
                override fun onComplete() {}
                override fun onSuccess(result: BrandTabModel?) {
                    // A response without the tab list shows an error with no exception.
                    if (result?.mBrandTabListModel != null) view.showTabList(result.mBrandTabListModel)
                    else view.showError(null)
                }
                override fun onError(e: Exception?) {
                    view.showError(e)
                }
            })
            view.addRequest(this)
        }
    }

    /**
     * True only while a page request exists and is not finished.
     */
    private val isHomeRequestActive: Boolean
        get() = homeRequest != null && !homeRequest!!.isFinish

    /**
     * Filter values passed to putFilterParams for each page request. options maps each key to a
     * set of strings.
     */
    class HomeFilter {
        @JvmField var icon: String? = null
        @JvmField var title: String? = null
        @JvmField var subtitle: String? = null
        @JvmField var label: String? = null
        @JvmField var desc: String? = null
        @JvmField var code: String? = null
        @JvmField var url: String? = null
        @JvmField var options: MutableMap<String, MutableSet<String>>? = null
        @JvmField var count: Int = 0
    }
}
