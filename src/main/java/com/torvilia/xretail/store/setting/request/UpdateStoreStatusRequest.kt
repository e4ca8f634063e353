package com.torvilia.xretail.store.setting.request

import com.torvilia.xretail.store.model.ResultModel
import com.torvilia.xretail.store.setting.model.StoreSettingModel
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.netlibrary.NetRequest

/**
 * Opens (status 1) or closes (status 0) the store entrance; the caller puts status in mEntityParams.
 */
class UpdateStoreStatusRequest : BaseApiRequest<ResultModel>() {
    init {
        apiMethod = "xretail.store.entrance.status.update"
        requestType = NetRequest.RequestType.POST
    }
}
