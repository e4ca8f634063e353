package com.torvilia.xretail.brand.home.request.model

import com.valsaro.minebex.model.MineBexBaseModel

/**
 * 品牌关注/取消关注结果
 *
 * @property success 是否成功
 * @property message 结果文案
 * @constructor
 */
data class BrandFollowResultModel(
    var success: Boolean = false,
    var message: String?
) : MineBexBaseModel()
