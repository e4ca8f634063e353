package com.torvilia.xretail.store.pdtmgr.bean

import com.valsaro.minebex.model.MineBexBaseModel

/**
 * 品牌管理操作结果实体
 *
 */
data class PdtBrandManageResult(
    var success:Boolean,
    var message:String?
):MineBexBaseModel()
