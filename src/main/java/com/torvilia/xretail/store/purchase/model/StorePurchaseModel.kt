package com.torvilia.xretail.store.purchase.model

import com.valsaro.minebex.model.MineBexBaseModel

/**
 * 进货商品列表的品类样式
 */
data class StorePurchaseModel(val title: String, val items : List<StorePurchaseItem>): MineBexBaseModel()
