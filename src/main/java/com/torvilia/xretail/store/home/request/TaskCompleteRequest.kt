/*
 * Describes a POST call to the mission-complete API method, typed as ResultModel; setType puts the
 * type into the entity params and returns this for chaining.
 */
package com.torvilia.xretail.store.home.request

import com.torvilia.xretail.store.model.ResultModel
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.netlibrary.NetRequest

class TaskCompleteRequest : BaseApiRequest<ResultModel>() {

    init {
        apiMethod = "xretail.store.mission.complete"
        requestType = NetRequest.RequestType.POST
    }

    fun setType(type: Int): TaskCompleteRequest {
        mEntityParams["type"] = type
        return this
    }
}
