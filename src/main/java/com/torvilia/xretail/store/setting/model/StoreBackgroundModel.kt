/*
 * Data for the store background row: a title, a description and a background icon, all nullable.
 */
package com.torvilia.xretail.store.setting.model

import com.torvilia.xretail.sdk.model.BaseIcon
import com.valsaro.minebex.model.MineBexBaseModel

data class StoreBackgroundModel(
        var storeBackTitle: String?,
        var storeBackDesc: String?,
        var storeBackImg: BaseIcon?
        ) : MineBexBaseModel()
