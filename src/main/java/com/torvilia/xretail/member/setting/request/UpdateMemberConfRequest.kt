/*
 * Declares a POST API request for updating the member configuration, typed with UpdateMemberConf
 * as its result and named by the API method constant.
 */
package com.torvilia.xretail.member.setting.request

import com.torvilia.xretail.member.setting.model.UpdateMemberConf
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.netlibrary.NetRequest

class UpdateMemberConfRequest : BaseApiRequest<UpdateMemberConf>() {

    companion object {
        const val API_NAME = "xretail.member.conf.update"
    }

    init {
        apiMethod = API_NAME
        setRequestType(NetRequest.RequestType.POST)
    }

}
