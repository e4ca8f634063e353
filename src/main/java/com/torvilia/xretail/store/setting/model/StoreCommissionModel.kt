/*
 * Commission row data. Because target has no default, a caller that leaves out cmsRate must pass
 * target by name.
 */
package com.torvilia.xretail.store.setting.model

import com.valsaro.minebex.model.MineBexBaseModel

data class StoreCommissionModel(var title: String?, var desc: String?, var info: String?, var cmsRate: Int = 0 , var target: String?) : MineBexBaseModel()
