package com.torvilia.xretail.store.setting.request

import com.torvilia.xretail.store.model.ResultModel
import com.torvilia.xretail.store.setting.model.StoreSettingModel
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.netlibrary.NetRequest

/**
 * Saves one store setting: the caller puts its key and value in mEntityParams.
 */
class UpdateStoreRequest : BaseApiRequest<ResultModel>() {
    init {
        apiMethod = "xretail.store.setting.update"
        requestType = NetRequest.RequestType.POST
    }
}
