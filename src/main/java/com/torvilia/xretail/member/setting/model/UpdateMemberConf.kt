/*
 * Carries only a success flag and optional message, with no payload.
 */
package com.torvilia.xretail.member.setting.model

import com.valsaro.minebex.model.MineBexBaseModel

data class UpdateMemberConf(
        var success: Boolean,
        var message: String?
) : MineBexBaseModel()
