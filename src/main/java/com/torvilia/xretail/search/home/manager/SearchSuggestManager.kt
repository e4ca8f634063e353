/*
 * Requests search suggestions for a keyword and forwards them to a SuggestCallback. Each
 * requestSuggest call finishes any unfinished earlier request, then builds a new
 * SearchSuggestRequest with the keyword and scene and dispatches it.
 */
package com.torvilia.xretail.search.home.manager

import com.torvilia.xretail.search.home.request.SearchSuggestRequest
import com.torvilia.xretail.search.home.request.model.SearchSuggestItem
import com.torvilia.xretail.search.home.request.model.SearchSuggestModel
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.net.RequestListener

class SearchSuggestManager(var listener: SuggestCallback?) {

    interface SuggestCallback {
        fun onSuggest(keyword: String, itemList: List<SearchSuggestItem>?)
        fun onEmpty()
        fun onError()
    }

    private var request: SearchSuggestRequest? = null

    fun requestSuggest(keyword: String, searchScene: String?) {
        if (null != request && false == request?.isFinish) {
            request?.finish()
        }
        request = SearchSuggestRequest()
        request?.setRequestListener(object : RequestListener<Any> {
            override fun onSuccess(o: Any?) {
                val data = o as SearchSuggestModel?
                val suggestItemList: List<SearchSuggestItem>? = data?.mSearchSuggestResult?.mSearchSuggestItems
                // A missing model, result or item list and an empty list all go to onEmpty.
                if (null == suggestItemList || suggestItemList.isEmpty()) {
                    listener?.onEmpty()
                    return
                }
                // The keyword captured by this call is passed back so the callback can tell which
                // input the items belong to.
                listener?.onSuggest(keyword, suggestItemList)
            }

            override fun onError(e: Exception?) {
                e?.printStackTrace()
                listener?.onError()
            }

            // Nothing happens on completion; the success and error paths already notify the
            // listener.
            override fun onComplete() {}
        })
        request?.setKeywords(keyword)
        request?.setSearchScene(searchScene)
        RequestDispatcher.dispatch(request)
    }
}
