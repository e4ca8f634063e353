/*
 * Response model for AlipayAccountUnbindRequest: a success flag plus an optional message.
 */
package com.torvilia.xretail.member.bindalipay.model

import com.valsaro.minebex.model.MineBexBaseModel

data class AlipayResultData(
    var success: Boolean,
    var message: String?
) : MineBexBaseModel()
