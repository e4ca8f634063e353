/*
 * Caches one response string per method name in shared preferences, in the "net_cache_data" file
 * under the key "cache_" plus the method name. When nothing is stored, it falls back to a bundled
 * file named after the method with ".json" added. INSTANCE is a lazily created, synchronized
 * singleton, but saveData and loadData are static and do not use it.
 */
package com.torvilia.xretail.sdk.netcache

import com.valsaro.minebex.AppContext
import com.valsaro.minebex.privacy.LocalFileReader
import com.valsaro.minebex.utils.PrefUtils

class NetCacheCenter {

    companion object {
        private val instanceLazy: Lazy<NetCacheCenter> =
            lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
                NetCacheCenter()
            }

        val INSTANCE: NetCacheCenter by instanceLazy

        /**
         * 保存缓存数据
         */
        @JvmStatic
        fun saveData(method: String, data: String) {
            PrefUtils.putString(AppContext.appContext, "net_cache_data", "cache_$method", data)
        }

        /**
         * 取缓存数据
         */
        @JvmStatic
        fun loadData(method: String): String {
            // A stored empty string is treated the same as a missing entry, so saving "" makes the
            // next load fall through to the local file.
            var data = PrefUtils.getString(AppContext.appContext, "net_cache_data", "cache_$method", "")
            /*
            * 最后取本地 json 文件中的数据
            * */
            if (data.isNullOrEmpty()) {
                try {
                    data = LocalFileReader.readText(AppContext.appContext, method + ".json")
                } catch (e: Exception) {
                    return ""
                }
            }
            return data
        }
    }

}
