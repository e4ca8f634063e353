/*
 * Holds a store's display data, each field nullable; the nested LevelIcon keeps a target and
 * passes its Parcel straight to the BaseIcon constructor.
 */
package com.torvilia.xretail.store.home.model

import android.os.Parcel

import com.torvilia.xretail.sdk.model.BaseIcon
import com.valsaro.minebex.model.MineBexBaseModel

/**
 * Every property is a nullable var, so callers must expect any of them to be null or reassigned
 * after construction.
 */
data class StoreModel(var storeName:String?,//店铺名称
                      var storeAvatar:String?,//店铺头像
                      var levelIcon:LevelIcon?,//等级图标
                      var storePreviewText:String?,//店铺预览文案
                      var storePreviewTarget:String?,//店铺预览跳转
                      var storeCode:String?//店铺码
):MineBexBaseModel(){

    /**
     * 等级图标
     */
    data class LevelIcon(var target:String?,
                         var `in`:Parcel
    ):BaseIcon(`in`)
}
