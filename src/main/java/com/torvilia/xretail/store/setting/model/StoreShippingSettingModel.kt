package com.torvilia.xretail.store.setting.model

import com.valsaro.minebex.model.MineBexBaseModel

/***
 *邮费设置返回实体
 * **/
data class StoreShippingSettingModel(
    //标题
    var title: String?,
    //描述
    var desc: String?,
    //邮费设置状态
    var status: Int
) : MineBexBaseModel()
