/*
 * Nullable data for the store info screen. The avatar, name and notice each come as a title and
 * value pair, followed by the background title, description and icon.
 */
package com.torvilia.xretail.store.setting.model

import com.torvilia.xretail.sdk.model.BaseIcon
import com.valsaro.minebex.model.MineBexBaseModel

data class StoreInfoModel(
    var storeAvatarTitle: String?,
    var storeAvatar: String?,
    var storeNameTitle: String?,
    var storeName: String?,
    var storeNoticeTitle: String?,
    var storeNotice: String?,
    var storeBackTitle: String?,
    var storeBackDesc: String?,
    var storeBackImg: BaseIcon?
) : MineBexBaseModel()
