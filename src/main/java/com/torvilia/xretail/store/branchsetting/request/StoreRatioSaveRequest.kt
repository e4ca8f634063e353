/*
 * Sets up a POST request in init with an Any-typed response payload; this class adds no parameters
 * itself.
 */
package com.torvilia.xretail.store.branchsetting.request

import com.torvilia.xretail.sdk.model.CommonDataModel
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.netlibrary.NetRequest

class StoreRatioSaveRequest : BaseApiRequest<CommonDataModel<Any>>() {
    init {
        apiMethod = "xretail.storeagent.rate.save"
        setRequestType(NetRequest.RequestType.POST)
    }
}
