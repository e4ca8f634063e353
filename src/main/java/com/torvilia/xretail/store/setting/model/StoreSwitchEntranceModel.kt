package com.torvilia.xretail.store.setting.model

import com.valsaro.minebex.model.MineBexBaseModel

/**
 * 店铺入口开关实体
 * **/
data class StoreSwitchEntranceModel (
    //标题
    var title: String?,
    //提示
    var desc: String?,
    var storeEntranceStatus: Int
) : MineBexBaseModel()
