/*
 * Holds one sub-feature entry's title, info text, target and on/off status plus a rate; status and
 * cmsRate default to 0.
 */
package com.torvilia.xretail.store.branchsetting.model

import com.valsaro.minebex.model.MineBexBaseModel

data class SubModule(
        var title: String?,              //引导语
        var info: String?,               //描述
        var target: String?,             //单页跳转
        var status: Int = 0,             //开关（0关 ，1开）
        var cmsRate: Int = 0             //主动运营活动给付率
) : MineBexBaseModel()
