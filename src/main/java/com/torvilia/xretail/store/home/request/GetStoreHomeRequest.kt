/*
 * Describes a GET call to the store main API method under the xr/store/home router, with its
 * response typed as StoreHomeModel.
 */
package com.torvilia.xretail.store.home.request

import com.torvilia.xretail.store.home.model.StoreHomeModel
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.netlibrary.NetRequest

/**
 * 店务主页请求
 */
class GetStoreHomeRequest : BaseApiRequest<StoreHomeModel>() {

    init {
        apiMethod = "xretail.store.main"
        requestType = NetRequest.RequestType.GET
    }

    override fun getRouter(): String {
        return "xr/store/home"
    }

}
