/*
 * Groups a guide's main image URL, vipInfo, noneVipInfo, button, extra dialog and redirect, and
 * type selects which info block the two getters expose.
 */
package com.torvilia.xretail.store.selfproductguide.model

import com.valsaro.minebex.model.MineBexBaseModel

data class GuideBean(

    var mainImageUrl:String?,

    var vipInfo:InfoBean?,

    var noneVipInfo:NoneInfoBean?,

    var buttonInfo:ButtonInfoBean?,

    var extraDialog:ExtraDialog?,

    var redirect:Redirect?,

    var type:String?,

) : MineBexBaseModel() {

    /**
     * type 为 noneVipInfo 时返回 noneVipInfo，否则为 null
     */
    fun getNoneVip() : NoneInfoBean? {
        // A type of "vipInfo" or null gives null here, even when noneVipInfo is set.
        return if (type == "noneVipInfo" && noneVipInfo != null) noneVipInfo else null
    }

    /**
     * type 为 vipInfo 时返回 vipInfo，否则为 null
     */
    fun getVip() : InfoBean? {
        // Both getters never return non-null together, since type equals at most one string.
        return if (type == "vipInfo" && vipInfo != null) vipInfo else null
    }
}
