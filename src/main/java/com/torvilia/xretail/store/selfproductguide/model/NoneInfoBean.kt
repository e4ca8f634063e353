/*
 * Carries guide name, guide URL, button title and toast text, all nullable, used as GuideBean's
 * noneVipInfo.
 */
package com.torvilia.xretail.store.selfproductguide.model

import com.valsaro.minebex.model.MineBexBaseModel

data class NoneInfoBean(
    var guideName:String?,
    var guideUrl:String?,
    var btnTitle:String?,
    var toast:String?,
) : MineBexBaseModel()
