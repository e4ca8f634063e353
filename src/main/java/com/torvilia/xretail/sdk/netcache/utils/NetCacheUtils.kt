/*
 * Holds the cached thread pool and the Gson that the cache writers share, in one instance created
 * lazily under synchronization. When serializing, this Gson leaves out any field whose name
 * matches an entry in excludedFieldNames; deserialization is unaffected.
 */
package com.torvilia.xretail.sdk.netcache.utils

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class NetCacheUtils {

    companion object {
        val INSTANCE: NetCacheUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NetCacheUtils()
        }
    }

    // 线程池
    @JvmField
    var executor: ExecutorService = Executors.newCachedThreadPool()

    // 序列化时需要剔除的字段名
    private val excludedFieldNames = arrayOf<String>("nezha", "mNeZha", "pageTrackData", "page_track_data")

    // Gson 解析工具
    @JvmField
    val gson: Gson

    init {
        gson = GsonBuilder().addSerializationExclusionStrategy(object : ExclusionStrategy{
            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }

            override fun shouldSkipField(attributes: FieldAttributes?): Boolean {
                for (name in excludedFieldNames) {
                    // Matching is exact and case-sensitive on the field name; a null attributes
                    // gives a null name, which matches no entry.
                    if (name.equals(attributes?.name)) {
                        return true
                    }
                }
                return false
            }

        }).create()
    }
}
