package com.torvilia.xretail.store.batchmanage.model

import com.valsaro.minebex.model.MineBexBaseModel

/**
 * Desc 品牌上下架操作结果
 */
data class BatchBrandManageResult(
        var success: Boolean,
        var message: String?
): MineBexBaseModel()
