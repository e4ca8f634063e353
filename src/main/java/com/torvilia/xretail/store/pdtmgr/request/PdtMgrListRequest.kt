/*
 * Builds a GET request for the store item manage-page list, where each setter adds or replaces its
 * value (type, status or page) in the URL parameters.
 */
package com.torvilia.xretail.store.pdtmgr.request

import com.torvilia.xretail.store.pdtmgr.bean.PdtMangerResult
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.netlibrary.NetRequest

class PdtMgrListRequest : BaseApiRequest<PdtMangerResult>() {
    init {
        setApiMethod("xretail.storeitem.managepage.list")
        setRequestType(NetRequest.RequestType.GET)
    }

    fun setType(type: Int) {
        mUrlParams["type"] = type
    }

    fun setStatus(status: Int) {
        mUrlParams["status"] = status
    }

    fun setPage(page: Int) {
        mUrlParams["page"] = page
    }
}
