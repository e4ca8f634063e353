/*
 * Configures a POST request to the moment home-info API; the init block sets both values on
 * construction, and responses are typed as CommonDataModel wrapping AlbumFeedModelBean.
 */
package com.torvilia.xretail.store.home.request

import com.torvilia.xretail.sdk.model.CommonDataModel
import com.torvilia.xretail.store.home.model.AlbumFeedModelBean
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.netlibrary.NetRequest

/**
 * 专辑动态相关Request
 */
class AlbumFeedRequest : BaseApiRequest<CommonDataModel<AlbumFeedModelBean>>() {
    init {
        apiMethod = "xretail.moment.homeinfo.get"
        requestType = NetRequest.RequestType.POST
    }
}
