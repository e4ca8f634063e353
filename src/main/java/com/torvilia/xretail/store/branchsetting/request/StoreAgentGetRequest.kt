/*
 * Sets up a GET request in init with no parameters of its own; its response is typed as a
 * CommonDataModel wrapping BranchSettingModels.
 */
package com.torvilia.xretail.store.branchsetting.request

import com.torvilia.xretail.sdk.model.CommonDataModel
import com.torvilia.xretail.store.branchsetting.model.BranchSettingModels
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.netlibrary.NetRequest

class StoreAgentGetRequest : BaseApiRequest<CommonDataModel<BranchSettingModels>>() {
    init {
        apiMethod = "xretail.storeagent.setting.get"
        setRequestType(NetRequest.RequestType.GET)
    }
}
