/*
 * Declares a GET request for xretail.alipay.target.url.get whose response is parsed as CommonData;
 * apiType keeps whatever BaseApiRequest gives it.
 */
package com.torvilia.xretail.member.bindalipay.request

import com.valsaro.minebex.model.CommonData
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.netlibrary.NetRequest

class AlipayAccountInfoGetRequest : BaseApiRequest<CommonData>() {

    init {
        apiMethod = "xretail.alipay.target.url.get"
        requestType = NetRequest.RequestType.GET
    }

}
