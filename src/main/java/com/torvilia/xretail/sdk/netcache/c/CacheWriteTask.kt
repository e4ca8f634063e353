/*
 * Runnable that serializes a result with the shared Gson from NetCacheUtils, skipping its excluded
 * fields, and saves the JSON in NetCacheCenter under the method key.
 */
package com.torvilia.xretail.sdk.netcache.c

import com.torvilia.xretail.sdk.model.CommonDataModel
import com.torvilia.xretail.sdk.netcache.NetCacheCenter
import com.torvilia.xretail.sdk.netcache.utils.NetCacheUtils

// 用来把网络请求结果写入缓存的任务类
class CacheWriteTask<T> constructor(private val method:String, private val data:CommonDataModel<T>?):Runnable{
    override fun run() {
        NetCacheCenter.saveData(method, NetCacheUtils.INSTANCE.gson.toJson(data))
    }

}
