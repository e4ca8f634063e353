/*
 * Response envelope: success defaults to false, with an optional message and optional data
 * wrapping the settings list.
 */
package com.torvilia.xretail.store.setting.model

import com.valsaro.minebex.model.MineBexBaseModel

import java.util.ArrayList

data class StoreSettingModel(var success: Boolean = false,
                             var message: String?, var data: StoreSettingData?) : MineBexBaseModel() {
    class StoreSettingData(var settings: ArrayList<StoreSetting>) : MineBexBaseModel()
}
