/*
 * Declares a parameterless GET call for follow data. It sets only the API method and verb, and the
 * response is parsed into MaterialFollowModel.
 */
package com.torvilia.xretail.material.request

import com.torvilia.xretail.material.model.MaterialFollowModel
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.netlibrary.NetRequest

class GetMaterialFollowRequest : BaseApiRequest<MaterialFollowModel>() {

    init {
        setApiMethod("xretail.materiallib.follow.get")
        setRequestType(NetRequest.RequestType.GET)
    }

}
