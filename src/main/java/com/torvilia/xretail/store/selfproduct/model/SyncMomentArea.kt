/*
 * Holds the settings for syncing to a moment; momentId is the only non-nullable field, so each
 * constructor call must supply it.
 */
package com.torvilia.xretail.store.selfproduct.model

import com.valsaro.minebex.model.MineBexBaseModel

data class SyncMomentArea(
        var title: String? = "",//模块标题
        var desc: String? = "",//模块描述
        var selected: Boolean?,//默认是否勾选
        var momentId: Int
) : MineBexBaseModel()
