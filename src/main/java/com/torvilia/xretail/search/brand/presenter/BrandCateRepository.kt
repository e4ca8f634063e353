/*
 * Fetches the brand list for a category key and passes it to one shared listener, caching each
 * successful result by key. loadCates answers from the cache when it has an entry. Otherwise it
 * sends a GET request and fills the cache on success.
 */
package com.torvilia.xretail.search.brand.presenter

import com.torvilia.xretail.sdk.model.BrandCateModel
import com.torvilia.xretail.sdk.model.CommonDataModel
import com.torvilia.xretail.sdk.utils.RequestTerminator
import com.torvilia.xretail.search.brand.CateContract
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.netlibrary.NetRequest
import com.valsaro.minebex.utils.ErrorLogger

class BrandCateRepository private constructor() {
    /**
     * Entries are only added or overwritten, never removed, for the life of the singleton.
     */
    var cateCache: MutableMap<String, List<BrandCateModel>> = mutableMapOf()
    var listener: CateContract.ResultCallback? = null

    /**
     * If two calls for an uncached key are made before any reply, both send requests, and the
     * later reply overwrites the entry.
     */
    fun loadCates(cateName: String, cateKey: String) {
        cateCache[cateKey]?.let {
            listener?.onBrands(cateName, cateKey, it)
            return
        }

        object : RequestTerminator<CommonDataModel<List<BrandCateModel>>>() {
            override fun onRequestSuccess(model: CommonDataModel<List<BrandCateModel>>) {
                cateCache[cateKey] = model.data
                listener?.onBrands(cateName, cateKey, model.data)
            }

            override fun onRequestError(e: Exception) {
                // Failures are only logged, and the listener gets no callback.
                ErrorLogger.logError(e)
            }

            override fun onRequestComplete() {

            }

        }.apply {
            setRequestType(NetRequest.RequestType.GET)
            setApiMethod("xretail.home.brand.show.get")
            RequestDispatcher.dispatch(withUrlParam("key", cateKey))
        }
    }

    companion object {
        private val INSTANCE = BrandCateRepository()
        fun getInstance(): BrandCateRepository {
            return INSTANCE
        }
    }
}
