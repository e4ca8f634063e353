/*
 * Carries the result of an Alipay binding-status query: a success flag, an optional message and
 * optional nested details.
 */
package com.torvilia.xretail.member.setting.model

import com.minebex.android.hbleaf.model.HBLeafTextModel
import com.valsaro.minebex.model.MineBexBaseModel

data class AlipayBindStatusModel(
        var success: Boolean,
        var data: Data?,
        var message: String?
) : MineBexBaseModel() {
    /**
     * Only status is non-nullable here, so callers must handle missing account, name and ID
     * values.
     */
    data class Data(
            var status: Int,
            var alipay: String?,
            var topTips: HBLeafTextModel?,
            var name: String?,
            var idNumber: String?
    ) : MineBexBaseModel()
}
