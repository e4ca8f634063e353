/*
 * Holds the product fields for a publish request; all seven are nullable but none has a default,
 * so each constructor call passes every one.
 */
package com.torvilia.xretail.store.selfproduct.model

import com.valsaro.minebex.model.MineBexBaseModel

data class SelfProductPublishModel(
    var iid: String?,//商品iid
    var imgs: List<String>?,//商品主图
    var title: String?,//商品标题
    var desc: String?,//商品副标题
    var price: Int?,//商品提交的价格
    var stock: Int?,//库存数据
    var ptPrice: Int?
) : MineBexBaseModel()
