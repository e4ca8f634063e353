/*
 * Holds a share option's title, icon and type, all nullable.
 */
package com.torvilia.xretail.store.home.model

import com.valsaro.minebex.model.MineBexBaseModel

data class StoreShareData(
        var title: String?,
        var icon: String?,
        var type: String?
) : MineBexBaseModel()
