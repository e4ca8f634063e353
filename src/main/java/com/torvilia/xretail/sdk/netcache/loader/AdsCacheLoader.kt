/*
 * Loads ads with a cache fallback, keyed by the request's cacheKey. load first reports the cached
 * string through onCacheResult, then installs a listener on the request. A JsonObject response
 * goes to onResult and replaces the cache. An error or any other response reports the cached value
 * again, so onCacheResult can be called twice for one load.
 */
package com.torvilia.xretail.sdk.netcache.loader

import com.torvilia.xretail.sdk.ads.XRAdsRequest
import com.torvilia.xretail.sdk.netcache.NetCacheCenter
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.valsaro.minebex.net.RequestListener
import com.valsaro.minebex.utils.JsonUtil

/**
 * 通过XRAdsRequest异步加载广告
 */
class AdsCacheLoader(request: XRAdsRequest) {

    /**
     * 广告请求
     */
    private var request: XRAdsRequest = request

    /**
     * 加载数据
     */
    fun load(listener: AdsListener) {

        if (request == null)
            throw IllegalArgumentException("朋友，请设置请求")

        if (listener == null)
            throw IllegalArgumentException("朋友，请设置回调")

        // 先从缓存加载数据
        loadFromCache(listener)

        request.setRequestListener(object : RequestListener<Any?>{
            override fun onError(e: Exception?) {
                loadFromCache(listener)
            }

            override fun onSuccess(result: Any?) {
                // A null result, or a JsonArray or primitive, fails the JsonObject check and falls
                // back to the cache.
                val jsonElement = result as JsonElement?
                if (jsonElement != null && jsonElement is JsonObject) {
                    listener.onResult(jsonElement.toString())
                    // The cache is overwritten only after the listener has received the fresh
                    // result.
                    NetCacheCenter.saveData(request.cacheKey, JsonUtil.toJson(jsonElement))
                }else{
                    loadFromCache(listener)
                }
            }

            override fun onComplete() {

            }

        })

    }

    /**
     * 从缓存加载
     */
    private fun loadFromCache(listener: AdsListener) {
        listener.onCacheResult(NetCacheCenter.loadData(request.cacheKey))
    }

    /**
     * 回调
     */
    interface AdsListener {

        /**
         * 网络请求结果
         */
        fun onResult(result: String)

        /**
         * 缓存数据结果
         */
        fun onCacheResult(result: String)

    }

}
