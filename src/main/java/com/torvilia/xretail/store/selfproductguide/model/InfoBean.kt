/*
 * Carries nullable license name, license URL and button title strings, used as GuideBean's
 * vipInfo.
 */
package com.torvilia.xretail.store.selfproductguide.model

import com.valsaro.minebex.model.MineBexBaseModel

data class InfoBean(
    var licenseName:String?,
    var licenseUrl:String?,
    var btnTitle:String?,
) : MineBexBaseModel()
