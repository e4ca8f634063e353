/*
 * Declares a parameterless GET call for the material tab list. It sets only the API method and
 * verb, and the response is parsed into MaterialTabModel.
 */
package com.torvilia.xretail.material.request

import com.torvilia.xretail.material.model.MaterialTabModel
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.netlibrary.NetRequest

class GetMaterialTabsRequest : BaseApiRequest<MaterialTabModel>() {

    init {
        setApiMethod("xretail.materiallib.tab.list")
        setRequestType(NetRequest.RequestType.GET)
    }

}
