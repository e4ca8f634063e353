package com.torvilia.xretail.store.setting.request

import com.torvilia.xretail.store.model.ResultModel
import com.torvilia.xretail.store.setting.model.StoreSettingModel
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.netlibrary.NetRequest

/**
 * Turns the store's own shipping on (status 1) or off (status 0); the caller puts status in mEntityParams.
 */
class UpdateStoreShippingRequest : BaseApiRequest<ResultModel>() {
    init {
        apiMethod = "xretail.store.shipping.status.update"
        requestType = NetRequest.RequestType.POST
    }
}
