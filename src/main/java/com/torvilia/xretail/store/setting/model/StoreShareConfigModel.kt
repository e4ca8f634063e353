/*
 * Groups the sharing sections: entrance, recommend and more-goods switches, share text settings
 * and a WeChat QR code, each nullable.
 */
package com.torvilia.xretail.store.setting.model

import com.valsaro.minebex.model.MineBexBaseModel

data class StoreShareConfigModel(var switchStoreEntrance: StoreSwitchEntranceModel?, var switchStoreRecommend: StoreSwitchRecommendModel?,
                                 var switchMoreGoods: StoreSwitchMoreGoodsModel?, var shareSetting: StoreShareSettingModel?,
                                 var wechatQRCode: StoreWXQRCodeModel?) : MineBexBaseModel()
