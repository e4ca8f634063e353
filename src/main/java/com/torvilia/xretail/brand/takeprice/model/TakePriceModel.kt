/*
 * Describes the take price response: a success flag and message wrap Data, whose infos list feeds
 * the info adapter. Each Info row may carry an Action with a title, text and route target.
 */
package com.torvilia.xretail.brand.takeprice.model

import com.torvilia.xretail.biz.model.TakePrice
import com.valsaro.minebex.model.MineBexBaseModel

data class TakePriceModel(
    var success: Boolean,
    var message: String?,
    var data: Data?
) : MineBexBaseModel() {
    data class Data(
        var title: String?,
        var takePrice: TakePrice?,
        var infos: MutableList<Info>?,
        var tailText: String?
    ) : MineBexBaseModel()

    data class Info(
        var label: String?,
        var text: String?,
        var action: Action?
    ) : MineBexBaseModel()

    data class Action(
        var title: String?,
        var text: String?,
        var target: String?
    ) : MineBexBaseModel()
}
