/*
 * Builds a POST request that changes a switch; callers chain setType and setStatus, each of which
 * writes one entry into mEntityParams and returns the same request.
 */
package com.torvilia.xretail.store.branchsetting.request

import com.torvilia.xretail.sdk.model.CommonDataModel
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.netlibrary.NetRequest

class StoreAgentChangeRequest : BaseApiRequest<CommonDataModel<Any>>() {
    init {
        apiMethod = "xretail.storeagent.switch.change"
        setRequestType(NetRequest.RequestType.POST)
    }

    /**
     * @param type 0=主动运营总开关，
     */
    fun setType(type: String): StoreAgentChangeRequest {
        // Calling setType again overwrites the earlier value under the same key, and the same
        // holds for setStatus.
        mEntityParams["type"] = type
        return this
    }

    /**
     * @param status 1:开启 0：关闭
     */
    fun setStatus(status: Int): StoreAgentChangeRequest {
        mEntityParams["status"] = status
        return this
    }

    companion object
}
