/*
 * Sets up a POST request in init only; this class adds no parameters, and its response payload is
 * typed as Any.
 */
package com.torvilia.xretail.store.branchsetting.request

import com.torvilia.xretail.sdk.model.CommonDataModel
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.netlibrary.NetRequest

class StoreCmsPromotionUpdateRequest : BaseApiRequest<CommonDataModel<Any>>() {
    init {
        apiMethod = "xretail.store.cmspromotion.update"
        setRequestType(NetRequest.RequestType.POST)
    }
}
