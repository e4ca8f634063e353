package com.torvilia.xretail.material.model

import com.valsaro.minebex.model.MineBexBaseModel

/**
 * 二级tab数据结构
 */
data class MaterialSecTabModel(
        var secTabName: String?,
        var secTabId: String?,
        var checked: Boolean = false,
        var top: Boolean = false
) : MineBexBaseModel()
