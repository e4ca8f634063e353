/*
 * Share title, description and target, each an optional string.
 */
package com.torvilia.xretail.store.setting.model

import com.valsaro.minebex.model.MineBexBaseModel

data class StoreShareSettingModel(var title: String?, var desc: String?, var target: String?) : MineBexBaseModel()
