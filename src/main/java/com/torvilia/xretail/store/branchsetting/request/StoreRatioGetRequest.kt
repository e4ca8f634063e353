/*
 * Sets up a GET request in init with no parameters of its own; its response is typed as a
 * CommonDataModel holding BranchRatioModels.
 */
package com.torvilia.xretail.store.branchsetting.request

import com.torvilia.xretail.sdk.model.CommonDataModel
import com.torvilia.xretail.store.branchsetting.model.BranchRatioModels
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.netlibrary.NetRequest

class StoreRatioGetRequest : BaseApiRequest<CommonDataModel<BranchRatioModels>>() {
    init {
        apiMethod = "xretail.storeagent.rate.get"
        setRequestType(NetRequest.RequestType.GET)
    }
}
