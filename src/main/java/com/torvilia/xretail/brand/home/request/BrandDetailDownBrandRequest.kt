/*
 * Sets up a POST request to the xretail.store.brand.down API method, parsed into a CommonDataModel
 * with an untyped payload.
 */
package com.torvilia.xretail.brand.home.request

import com.torvilia.xretail.sdk.model.CommonDataModel
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.netlibrary.NetRequest

class BrandDetailDownBrandRequest : BaseApiRequest<CommonDataModel<Any>>() {
    init {
        setApiMethod("xretail.store.brand.down")
        setRequestType(NetRequest.RequestType.POST)
    }
}
