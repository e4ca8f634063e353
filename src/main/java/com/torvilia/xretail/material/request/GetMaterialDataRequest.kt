/*
 * Builds the POST call that fetches one page of material-library content, parsed into
 * MaterialDataModel. The init block fixes the API method and verb, and each chainable setter
 * writes one key into mEntityParams and returns the same request. Setters skip values meaning "not
 * given": empty tab ids and a lastId of -1.
 */
package com.torvilia.xretail.material.request

import android.text.TextUtils
import com.torvilia.xretail.material.model.MaterialDataModel
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.netlibrary.NetRequest

class GetMaterialDataRequest : BaseApiRequest<MaterialDataModel>() {

    init {
        setApiMethod("xretail.materiallib.tab.content.get")
        setRequestType(NetRequest.RequestType.POST)
    }

    /**
     * 页码
     */
    fun setPage(page: Int): GetMaterialDataRequest {
        mEntityParams.put("page", page)
        return this
    }

    /**
     * 最小级分类id
     */
    fun setSecTabId(secTabId: String?): GetMaterialDataRequest {
        // A null or empty secTabId leaves the key out of the body entirely rather than sending an
        // empty value.
        if (!TextUtils.isEmpty(secTabId)) {
            mEntityParams.put("secTabId", secTabId)
        }
        return this
    }

    /**
     * 大分类id
     */
    fun setTabId(tabId: String?): GetMaterialDataRequest {
        if (!TextUtils.isEmpty(tabId)) {
            mEntityParams.put("tabId", tabId)
        }
        return this
    }

    /**
     * 翻页查询
     */
    fun setLastId(lastId: Int): GetMaterialDataRequest {
        // A lastId of -1 means no paging cursor, so the key is omitted; any other value, including
        // 0, is sent.
        if (lastId != -1) {
            mEntityParams.put("lastId", lastId)
        }
        return this
    }

}
