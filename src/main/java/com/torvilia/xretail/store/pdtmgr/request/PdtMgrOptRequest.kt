/*
 * Builds a POST request for the store item operation method, with the item id and operation type
 * fixed in the body parameters when the request is constructed.
 */
package com.torvilia.xretail.store.pdtmgr.request

import com.torvilia.xretail.store.pdtmgr.bean.PdtMgrOptResult
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.netlibrary.NetRequest

/**
 * 商品操作
 */
class PdtMgrOptRequest(iid: String, type: String) : BaseApiRequest<PdtMgrOptResult>() {
    init {
        setApiMethod("xretail.event.store.item.operation")
        setRequestType(NetRequest.RequestType.POST)
        mEntityParams["type"] = type
        mEntityParams["iid"] = iid
    }
}
