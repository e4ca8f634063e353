package com.torvilia.xretail.store.setting.request

import com.torvilia.xretail.store.model.ResultModel
import com.torvilia.xretail.store.setting.model.StoreSettingModel
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.netlibrary.NetRequest

/**
 * Chooses the store's style; the caller puts its type in mEntityParams.
 */
class UpdateStoreStyleRequest : BaseApiRequest<ResultModel>() {
    init {
        apiMethod = "xretail.store.style.update"
        requestType = NetRequest.RequestType.POST
    }
}
