/*
 * Describes a paged recommendation response: a success flag and message wrap an optional RecData
 * holding one page of RecItem rows, paging state and an optional header.
 */
package com.torvilia.xretail.store.home.model

import com.torvilia.xretail.biz.model.Row2ItemModel
import com.torvilia.xretail.sdk.model.BaseIcon
import com.valsaro.minebex.model.MineBexBaseModel

data class RecModel(var success: Boolean = false, var message: String?, var data: RecData?) : MineBexBaseModel() {

    /**
     * Defaults page to 1 and hasMore to true, so an instance built without them reads as a first
     * page with more to load.
     */
    data class RecData(
            var list: ArrayList<RecItem>,
            var page: Int = 1,
            var hasMore: Boolean = true,
            var header: RecItemHeader?,
            var pageTrackData: String?
    ) : MineBexBaseModel()

    /**
     * isHeader and isBottom default to false, marking a plain row unless a caller sets one.
     */
    data class RecItem(
            var cashBack: Int,
            var cashBackPrefix: String?,
            var btnText: String?,
            var extraInfo: String?,
            var extraIcon: BaseIcon?,
            var isHeader: Boolean = false,
            var isBottom: Boolean = false
    ) : Row2ItemModel()

    data class RecItemHeader(
            var title: String? = "掌柜拿货参谋",
            var desc: String? = "根据你的偏好，我们为你精选了以下商品"
    ) : MineBexBaseModel()
}
