package com.torvilia.xretail.store.setting.model

import com.valsaro.minebex.model.MineBexBaseModel

/**
 * 店铺内商品推荐开关实体
 **/
data class StoreSwitchRecommendModel (
    //标题
    var title: String?,
    //提示
    var desc: String?,
    var storeRecommendStatus: Int
) : MineBexBaseModel()
