/*
 * POST request that updates the store's recommendation status, with the method and type fixed in
 * init.
 */
package com.torvilia.xretail.store.setting.request

import com.torvilia.xretail.store.model.ResultModel
import com.torvilia.xretail.store.setting.model.StoreSettingModel
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.netlibrary.NetRequest

/**
 * Turns the store's recommendations on (1) or off (0).
 */
class UpdateStoreRecommendStatusRequest : BaseApiRequest<ResultModel>() {
    init {
        apiMethod = "xretail.store.recommend.status.update"
        requestType = NetRequest.RequestType.POST
    }

    /**
     * Puts status into mEntityParams; a later call replaces the earlier value.
     */
    fun setStatus(status: Int) {
        mEntityParams["status"] = status
    }
}
