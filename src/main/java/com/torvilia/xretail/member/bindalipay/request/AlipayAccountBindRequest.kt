/*
 * Declares a GET request for the xretail.alipay.account.get method, with apiType set to 0, whose
 * response is parsed as CommonData.
 */
package com.torvilia.xretail.member.bindalipay.request

import com.valsaro.minebex.model.CommonData
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.netlibrary.NetRequest

class AlipayAccountBindRequest : BaseApiRequest<CommonData>() {

    init {
        apiMethod = "xretail.alipay.account.get"
        requestType = NetRequest.RequestType.GET
        apiType = 0
    }

}
