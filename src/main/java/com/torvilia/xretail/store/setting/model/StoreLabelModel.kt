/*
 * Data class holding only a nullable title, compared by that title.
 */
package com.torvilia.xretail.store.setting.model

import com.valsaro.minebex.model.MineBexBaseModel

data class StoreLabelModel(var title: String?) : MineBexBaseModel()
