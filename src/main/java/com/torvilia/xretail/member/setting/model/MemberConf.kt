/*
 * Wraps a member configuration result whose data holds the personalized ad status as an integer.
 */
package com.torvilia.xretail.member.setting.model

import com.valsaro.minebex.model.MineBexBaseModel

data class MemberConf(
        var success: Boolean,
        var message: String?,
        var data: Data
) : MineBexBaseModel() {
    data class Data(
            var personalizedAdStatus: Int
    ) : MineBexBaseModel()
}
