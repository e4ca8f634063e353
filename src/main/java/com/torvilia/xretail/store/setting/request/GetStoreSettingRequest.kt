/*
 * GET request for the store settings, with the API method fixed in init.
 */
package com.torvilia.xretail.store.setting.request

import com.torvilia.xretail.store.model.ResultModel
import com.torvilia.xretail.store.setting.model.StoreSettingModel
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.netlibrary.NetRequest

/**
 * The store's settings list (store info, share config, commission, style, shipping).
 */
class GetStoreSettingRequest : BaseApiRequest<StoreSettingModel>() {
    init {
        apiMethod = "xretail.store.setting.get"
        requestType = NetRequest.RequestType.GET
    }

    /**
     * Overrides the base request's router with the store settings route.
     */
    override fun getRouter(): String {
        return "xr/store/setting"
    }
}
