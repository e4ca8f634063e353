/*
 * Fetches the home page's category data, hot products and ads, and reports results to an optional
 * HomeDataCallback. requestCategory and requestHotProducts each keep their latest request in a
 * field, call finish on an earlier one that is still running, and dispatch a new one through
 * RequestDispatcher. Category data for the "all" tab can come through an ApiCacheLoader instead of
 * a plain listener. Both paths end in notifyMainInfo, which treats a MainInfo without brandListV2
 * as a failure. Hot products reach the listener only if it also implements HotProductCallback.
 * cancelRequests stops whatever requests the fields still hold.
 */
package com.torvilia.xretail.home.presenter

import com.torvilia.xretail.home.ads.HomeAdGroup
import com.torvilia.xretail.home.model.HomeAdsModel
import com.torvilia.xretail.home.model.HotProductModel
import com.torvilia.xretail.home.model.maininfo.MainInfo
import com.torvilia.xretail.home.requests.GetCategoryRequest
import com.torvilia.xretail.home.requests.HotProductRequest
import com.torvilia.xretail.sdk.ads.AdsDispatcher
import com.torvilia.xretail.sdk.ads.XRAdsRequest
import com.torvilia.xretail.sdk.config.ConfigManager
import com.torvilia.xretail.sdk.model.CommonDataModel
import com.torvilia.xretail.sdk.netcache.loader.ApiCacheLoader
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.valsaro.minebex.ad.Ads
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.net.RequestListener
import com.valsaro.minebex.netlibrary.RequestExecutor
import com.valsaro.minebex.utils.JsonUtils
import de.greenrobot.event.EventBus

/**
 * The listener is nullable, and every notification is skipped when it is null.
 */
class HomeDataLoader(private val listener: HomeDataCallback?) {
    private var categoryRequest: GetCategoryRequest? = null
    private var hotProductRequest: HotProductRequest? = null
    private var mainInfoCache: ApiCacheLoader<MainInfo>? = null
    private val allCateId = "all"
    private fun requestHotProducts() {
        if (hotProductRequest?.isFinished == false) {
            hotProductRequest?.finish()
        }
        hotProductRequest = HotProductRequest()
            .also {
                it.setRequestListener(object : RequestListener<Any?> {
                    override fun onSuccess(result: Any?) {
                        // A successful response with non-null data passes the HotProductModel on;
                        // an unsuccessful, empty or failed response passes null, so the receiver
                        // gets one callback per request either way.
                        val commonDataModel = result as CommonDataModel<*>?
                        if (commonDataModel != null && commonDataModel.isSuccess && commonDataModel.data != null) {
                            notifyHotProducts(commonDataModel.data as HotProductModel)
                        } else {
                            notifyHotProducts(null)
                        }
                    }

                    override fun onError(e: Exception?) {
                        notifyHotProducts(null)
                        e?.printStackTrace()
                    }

                    override fun onComplete() {
                    }
                })
            }
        RequestDispatcher.dispatch(hotProductRequest)
    }

    fun requestCategory(cateId: String, page: Int, sortField: String? = "", sortOrder: String? = "", useCache: Boolean = true, subCategoryId: String? = "") {
        if (categoryRequest?.isFinish == false) {
            categoryRequest?.finish()
        }
        categoryRequest = GetCategoryRequest()
        // The cache path needs all three conditions: requestCategory("all", 1) with the config
        // flag on goes through ApiCacheLoader, while requestCategory("12", 1) or useCache = false
        // uses the listener path.
        if (cateId == allCateId && ConfigManager.getInstance().isRequestNeedCache && useCache) {
            // The cache loader wraps the same request object, and the setters at the end of this
            // method still run on it after load() has been called.
            mainInfoCache = ApiCacheLoader(categoryRequest!!)
            mainInfoCache?.setApiMethod("xretail.home.page.show")
            mainInfoCache?.load(page, MainInfo::class.java, object : ApiCacheLoader.DataListener<MainInfo> {
                override fun onData(mainInfo: MainInfo) {
                    if (mainInfo != null) notifyMainInfo(mainInfo)
                }
            })
        } else {
            categoryRequest?.setRequestListener(object : RequestListener<Any?> {
                override fun onError(e: Exception?) {
                    e?.printStackTrace()
                    listener?.onLoadFailed()
                }

                override fun onSuccess(result: Any?) {
                    val commonDataModel = result as CommonDataModel<*>?
                    if (commonDataModel != null && !commonDataModel.isSuccess) {
                        if (page == 1) {
                            listener?.let {
                                Exception(commonDataModel.message)
                                it.onLoadFailed()
                            }
                        } else {
                            listener?.onLoadFinished()
                        }
                    } else {
                        // A null response also lands here, and a null MainInfo sends no callback
                        // at all.
                        val mainInfo = commonDataModel?.data as MainInfo?
                        if (mainInfo != null) notifyMainInfo(mainInfo)
                    }

                }

                override fun onComplete() {
                }
            })
        }
        categoryRequest?.setCategoryId(cateId) // 设置分类id
        categoryRequest?.setPage(page) // 设置页码
        categoryRequest?.setSortField(sortField) // 设置排序字段
        categoryRequest?.setSortOrder(sortOrder) // 设置排序
        categoryRequest?.setSubCategoryId(subCategoryId) // 设置子类别
        // Both paths dispatch the same configured request object.
        RequestDispatcher.dispatch(categoryRequest)
    }

    /**
     * Requests five ad slots with caching on and hands decoding to HomeAdsModel through
     * AdsDispatcher, so no ad result comes back through this loader's listener; hot products are
     * then requested separately.
     */
    fun loadHomeData() {
        // 加载广告
        val request = XRAdsRequest()
        request.addAdId(1)
        request.addAdId(4)
        request.addAdId(7)
        request.addAdId(9)
        request.addAdId(24)
        request.setUseCache(true)
        AdsDispatcher().dispatch(request, HomeAdsModel::class.java)
        //加载热卖标签
        requestHotProducts()
    }

    /**
     * Cancels only the requests the fields still hold and leaves the fields set.
     */
    fun cancelRequests() {
        categoryRequest?.apply {
            RequestExecutor.cancel(this)
        }
        hotProductRequest?.apply {
            RequestExecutor.cancel(this)
        }
    }

    /**
     * Calls onLoadFinished before onMainInfo when brandListV2 is present; otherwise it reports
     * only onLoadFailed.
     */
    private fun notifyMainInfo(mainInfo: MainInfo) {
        if (mainInfo.brandListV2 != null) {
            listener?.onLoadFinished()
            listener?.onMainInfo(mainInfo)
        } else {
            listener?.let {
                Exception()
                it.onLoadFailed()
            }
        }
    }

    /**
     * A listener that does not implement HotProductCallback silently drops hot product results.
     */
    private fun notifyHotProducts(model: HotProductModel?) {
        (listener as? HotProductCallback)?.onHotProducts(model)
    }

    /**
     * Posts exactly one HomeAdGroup on the default EventBus for every success or error, tagged
     * with cateId and position; ads is null on error or when the result is not a JSON object.
     */
    class AdsListCallback(private val jsonKey: String?, private val cateId: String?, private val position: Int) : RequestListener<Any?> {
        class AdsTypeToken : TypeToken<List<Ads>>()

        override fun onError(e: Exception?) {
            EventBus.getDefault().post(HomeAdGroup(cateId, position, null))
        }

        override fun onSuccess(result: Any?) {
            val jsonObject = result as JsonElement?
            val ads: List<Ads>? = if (jsonObject?.isJsonObject == true) {
                // Decodes the array stored under jsonKey into a list of Ads.
                JsonUtils.fromJson(jsonObject.asJsonObject.get(jsonKey), AdsTypeToken().type)
            } else null
            EventBus.getDefault().post(HomeAdGroup(cateId, position, ads))
        }

        override fun onComplete() {
        }
    }
}
