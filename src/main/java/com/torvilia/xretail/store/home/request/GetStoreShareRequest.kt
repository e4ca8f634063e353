/*
 * Describes a GET call to the store poster API method, with its response typed as StoreShareModel
 * and no router override.
 */
package com.torvilia.xretail.store.home.request

import com.torvilia.xretail.store.home.model.StoreShareModel
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.netlibrary.NetRequest

class GetStoreShareRequest : BaseApiRequest<StoreShareModel>() {
    init {
        apiMethod = "xretail.store.poster.get"
        requestType = NetRequest.RequestType.GET
    }
}
