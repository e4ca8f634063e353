/*
 * Runs the paged item search and reports outcomes to a SearchView listener. Callers fill a
 * FilterState and call loadPage with a default, refresh or load-more type. loadPage finishes any
 * unfinished request, resets paging for default and refresh, adds the state's fields as URL
 * parameters and dispatches. The success callback advances page and hasMore from the response, so
 * later load-more calls continue after the last page received.
 */
package com.torvilia.xretail.search.home.manager

import com.torvilia.xretail.sdk.model.CommonDataModel
import com.torvilia.xretail.sdk.utils.RequestTerminator
import com.torvilia.xretail.search.home.request.model.SearchResultModel
import com.valsaro.minebex.model.MineBexBaseModel
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.utils.ErrorLogger

class FilterManager(var listener: SearchView?) {

    /**
     * Search input for one loadPage call; its fields are copied into URL parameters when the
     * request is built.
     */
    class FilterState {
        var sortMethod: Int = 0
        var sortTab: Int = 0
        var eventId: String = ""
        var keywords: String = ""
        var filters: HashMap<String, HashSet<String>> = HashMap()
        var searchScene: String = "0"
        var extraParams: HashMap<String, String> = HashMap()
        var sourceTag: String = ""
        /** Special sort switches (SpecialSortBar), sent with the search while set. */
        var specialSorts: HashMap<String, String?> = HashMap()
    }

    companion object {
        /**
         * TYPE_DEFAULT has no getter; it and the refresh type both reset paging, while any other
         * value keeps the current page.
         */
        private var TYPE_DEFAULT: Int = 1
        private var TYPE_REFRESH: Int = 2
        private var TYPE_LOAD_MORE: Int = 3

        fun getRefreshType(): Int = TYPE_REFRESH

        fun getLoadMoreType(): Int = TYPE_LOAD_MORE

        /**
         * Appends a comma after each value and cuts from the last comma to the end, so {a, b}
         * gives "a,b". It expects a non-empty set, since with no comma lastIndexOf returns -1.
         */
        private fun joinWithComma(set: Set<String>): String {
            val sb = StringBuilder()
            set.forEach {
                sb.append(it).append(",")
            }
            return sb.toString().let {
                it.removeRange(sb.lastIndexOf(","), it.length)
            }
        }
    }

    private var request: RequestTerminator<*>? = null

    /**
     * Mirrors the last non-empty response's hasMore; set back to true on refresh or default loads.
     */
    var hasMore = true

    private var page = 1

    interface SearchView {
        fun onResult(model: SearchResultModel)
        fun onResultWithType(model: SearchResultModel, isLoading: Boolean)
        fun onRefreshing(isLoading: Boolean)
        fun onError()
        fun onEmpty(isLoading: Boolean)
    }

    fun loadPage(type: Int, searchParam: FilterState) {
        if (request != null && request?.isFinish == false) {
            request?.finish()
        }

        if (type == TYPE_REFRESH || type == TYPE_DEFAULT) {
            page = 1
            hasMore = true
        }

        val requestTerminator: RequestTerminator<CommonDataModel<SearchResultModel>> =
            object : RequestTerminator<CommonDataModel<SearchResultModel>>() {
                override fun onRequestSuccess(model: CommonDataModel<SearchResultModel>?) {
                    super.onRequestSuccess(model)
                    var emptyResult = true
                    model?.run {
                        if (isSuccess && data != null) {
                            val result = data!!

                            // A first page with neither search items nor brands counts as empty,
                            // while an empty later page still updates paging. An unsuccessful
                            // model or null data also ends in onEmpty, but a null model triggers
                            // no callback here.
                            if (result.page == 1
                                && result.searchList.isNullOrEmpty() && result.brandList.isNullOrEmpty()
                            ) {
                                // 返回是空数据，但第一项返回如果是没结果也算空数据
                            } else {
                                emptyResult = false

                                // 数据处理
                                page = result.page + 1
                                hasMore = result.hasMore
                                listener?.onResultWithType(result, type == getLoadMoreType())
                            }
                        }

                        if (emptyResult) {
                            listener?.onEmpty(type == getLoadMoreType())
                        }

                        // onResult receives the data whenever it is present, after
                        // onResultWithType or onEmpty, so a listener can get two calls for one
                        // response.
                        data?.let {
                            listener?.onResult(it)
                        }
                    }
                }

                override fun onRequestComplete() {
                    super.onRequestComplete()
                    // The flag tells the listener whether a load-more or a refresh or initial load
                    // has finished.
                    listener?.onRefreshing(type == getLoadMoreType())
                }

                override fun onRequestError(e: Exception) {
                    super.onRequestError(e)
                    ErrorLogger.log(e)
                    listener?.onError()
                }
            }

        requestTerminator.apiMethod = "xretail.item.search.item.list"

        request = requestTerminator.withUrlParam("page", page).withUrlParam("pageSize", 20)
            .withUrlParam("eventId", searchParam.eventId).withUrlParam("keywords", searchParam.keywords)
            .withUrlParam("sortMethod", searchParam.sortMethod).withUrlParam("sortTab", searchParam.sortTab)
            .withUrlParam("searchScene", searchParam.searchScene)

        // Filter groups with no selected values are skipped; the others are sent comma-joined.
        searchParam.filters.forEach { (t, u) ->
            if (!u.isEmpty()) {
                request?.withUrlParam(t, joinWithComma(u))
            }
        }

        searchParam.extraParams.forEach { (t, u) ->
            request?.withUrlParam(t, u)
        }

        // Special sorts with a null value are left out, so a switch stops being sent once its
        // value is null or its key is removed.
        searchParam.specialSorts.forEach { (t, u) ->
            if (u != null) request?.withUrlParam(t, u)
        }

        RequestDispatcher.dispatch(request)
    }
}
