/*
 * Fetches the material tab list and reports it through MaterialTabView, and separately dispatches
 * a head-ads request. loadTabs finishes any unfinished previous tabs request, builds a new one and
 * dispatches it. On success the view gets the tabs with a selected position and then the publish
 * target. Every failure path ends in onTabsError.
 */
package com.torvilia.xretail.material.presenter

import com.torvilia.xretail.material.model.MaterialHeadAdsModel
import com.torvilia.xretail.material.model.MaterialTabModel
import com.torvilia.xretail.material.request.GetMaterialTabsRequest
import com.torvilia.xretail.sdk.ads.AdsDispatcher
import com.torvilia.xretail.sdk.ads.XRAdsRequest
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.net.RequestListener
import com.valsaro.minebex.utils.ErrorLogger

/**
 * 素材Tab的页面表示
 */
class MaterialTabPresenter(var view: MaterialTabView?) {
    private var tabsRequest: GetMaterialTabsRequest? = null

    companion object {
        /**
         * Static and view-free: builds an ads request for one ad id and dispatches it with
         * MaterialHeadAdsModel as the result class. Nothing in this presenter receives the
         * response.
         */
        @JvmStatic
        fun loadHeadAds() {
            XRAdsRequest().apply {
                this.addAdId(48)
            }.let {
                AdsDispatcher().dispatch(it, MaterialHeadAdsModel::class.java)
            }
        }
    }

    /**
     * 加载Tab请求
     */
    fun loadTabs() {
        tabsRequest?.apply {
            if (!isFinish) {
                finish()
            }
        }
        tabsRequest = GetMaterialTabsRequest()
        tabsRequest?.apply {
            setRequestListener(object : RequestListener<Any?> {
                override fun onSuccess(result: Any?) {
                    (result as MaterialTabModel?)?.let {
                        if (it.success) {
                            // selectedPosition falls back to 0 when the response data or the field
                            // is null, so showTabs always gets a concrete index.
                            view?.showTabs(it.data?.tabList, it.data?.selectedPosition ?: 0)
                            view?.showPublishTarget(it.data?.publishTarget)
                        } else
                            view?.onTabsError()
                    }
                }

                // Forwarded to the view, unlike the empty onComplete in the data presenters.
                override fun onComplete() {
                    view?.onTabsComplete()
                }

                override fun onError(e: Exception?) {
                    view?.onTabsError()
                    ErrorLogger.log(e)
                }
            })
            RequestDispatcher.dispatch(this)
        }
    }

    /**
     * 素材Tab页面回调
     */
    interface MaterialTabView {
        /**
         * 显示Tab
         */
        fun showTabs(tabs: List<MaterialTabModel.MaterialTabData>?, position: Int)

        /**
         * 显示发布目标
         */
        fun showPublishTarget(target: String?)

        /**
         * Tab加载数据失败
         */
        fun onTabsError()

        /**
         * Tab加载完成
         */
        fun onTabsComplete()
    }
}
