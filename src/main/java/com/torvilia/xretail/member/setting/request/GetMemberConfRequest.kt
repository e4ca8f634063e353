/*
 * Declares a GET API request for the member configuration, typed with MemberConf as its result and
 * named by the API method constant.
 */
package com.torvilia.xretail.member.setting.request

import com.torvilia.xretail.member.setting.model.MemberConf
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.netlibrary.NetRequest

class GetMemberConfRequest : BaseApiRequest<MemberConf>() {

    companion object {
        const val API_NAME = "xretail.member.conf.get"
    }

    init {
        setRequestType(NetRequest.RequestType.GET)
        apiMethod = API_NAME
    }
}
