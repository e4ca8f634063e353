/*
 * Declares a POST request for xretail.alipay.bind.remove whose response is parsed into
 * AlipayResultData, so callers get a success flag and an optional message.
 */
package com.torvilia.xretail.member.bindalipay.request

import com.torvilia.xretail.member.bindalipay.model.AlipayResultData
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.netlibrary.NetRequest

class AlipayAccountUnbindRequest : BaseApiRequest<AlipayResultData>() {

    init {
        requestType = NetRequest.RequestType.POST
        apiMethod = "xretail.alipay.bind.remove"
    }
}
