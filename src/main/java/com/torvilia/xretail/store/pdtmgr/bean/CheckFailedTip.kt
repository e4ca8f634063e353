package com.torvilia.xretail.store.pdtmgr.bean

import com.valsaro.minebex.model.MineBexBaseModel

/**
 * 描述: 商品管理列表商品未通过审核弹窗
 *
 */
data class CheckFailedTip(
    var title: String?,
    var message: String?,
    var target: String?
) : MineBexBaseModel()
