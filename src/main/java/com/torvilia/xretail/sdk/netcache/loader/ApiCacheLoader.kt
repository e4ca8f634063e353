/*
 * Loads typed API data, with the API method string as the cache key. setApiMethod must be called
 * before load, because it sets both that key and the request's method. With cacheMode 1, load
 * delivers cached data first; a good response is then delivered and written to the cache in the
 * background. A failure or empty response falls back to the cache in every mode, but the cache is
 * written only in mode 1.
 */
package com.torvilia.xretail.sdk.netcache.loader

import com.torvilia.xretail.sdk.model.CommonDataModel
import com.torvilia.xretail.sdk.netcache.NetCacheCenter
import com.torvilia.xretail.sdk.netcache.c.CacheWriteTask
import com.torvilia.xretail.sdk.netcache.utils.NetCacheUtils
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.net.RequestListener
import com.valsaro.minebex.utils.JsonUtil

import org.json.JSONObject

/**
 * 通过BaseApiRequest异步加载数据
 */
class ApiCacheLoader<T>(request: BaseApiRequest<CommonDataModel<T>>) {

    /**
     * 请求
     */
    private var request: BaseApiRequest<CommonDataModel<T>> = request

    /**
     * api请求地址
     */
    private var method: String = ""

    /**
     * 设置api请求地址
     */
    fun setApiMethod(method: String) {
        this.method = method
        request.setApiMethod(method)
    }

    /**
     * 加载数据
     * cacheMode 为 1 时先读缓存，请求成功后写入缓存
     *
     */
    fun load(cacheMode: Int, clazz: Class<T>, listener: DataListener<T>) {

        if (request == null)
            throw IllegalArgumentException("朋友，请设置请求")

        if (method.isEmpty())
            throw IllegalArgumentException("朋友，请调用setApiMethod(method: String)")

        if (listener == null)
            throw IllegalArgumentException("朋友，请设置回调")


        // 先从缓存加载数据
        if (cacheMode == 1)
            loadFromCache(listener, clazz)

        request.setRequestListener(object: RequestListener<CommonDataModel<T>> {

            override fun onSuccess(result: CommonDataModel<T>?) {
                val model: CommonDataModel<T>? = result
                // A response with isSuccess false or null data is treated like an error, even
                // though the request itself returned.
                if (model != null && model.isSuccess && model.data != null) {
                    listener.onData(model.data)
                    if (cacheMode == 1)
                        // The whole CommonDataModel is stored, not just data, and serialization
                        // runs on a pool thread instead of the callback thread.
                        NetCacheUtils.INSTANCE.executor.execute(CacheWriteTask<T>(method, model))
                }else{
                    loadFromCache(listener, clazz)
                }
            }

            override fun onError(e: Exception?) {
                loadFromCache(listener, clazz)
            }

            override fun onComplete() {

            }

        })
    }

    /**
     * 从缓存加载
     */
    private fun loadFromCache(listener: DataListener<T>, clazz: Class<T>) {
        val cache = NetCacheCenter.loadData(method)
        // An empty cache string ends the load without calling the listener.
        if (cache.isEmpty())
            return


        val result = try { JSONObject(cache) } catch (e: Exception) { return }
        // The cached JSON is the full model written by CacheWriteTask. Only its data object is
        // parsed into clazz; if data is missing or not an object, the method returns without
        // calling the listener.
        val dataJson = result.optJSONObject("data")?.toString() ?: return

        try {
            JsonUtil.checkMessage(result.getString("message"))
        }catch (e: Exception) {

        }

        listener.onData(JsonUtil.fromJson(dataJson, clazz))
    }

    /**
     * 加载数据回调
     */
    interface DataListener<T> {
        fun onData(data: T)
    }

}
