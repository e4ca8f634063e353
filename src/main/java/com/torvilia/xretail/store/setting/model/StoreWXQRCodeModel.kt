package com.torvilia.xretail.store.setting.model

import com.torvilia.xretail.sdk.model.BaseIcon
import com.valsaro.minebex.model.MineBexBaseModel

/**
 * 微信二维码
 * **/
data class StoreWXQRCodeModel(
    //标题
    var title: String?,
    //描述
    var desc: String?,
    //二维码图片
    var qrCode: BaseIcon?
) : MineBexBaseModel()
