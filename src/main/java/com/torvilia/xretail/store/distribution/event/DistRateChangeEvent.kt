/*
 * Holds a rate value and the reward scheme code it applies to.
 */
package com.torvilia.xretail.store.distribution.event

import com.valsaro.minebex.model.MineBexBaseModel

data class DistRateChangeEvent(
        val rate: Int,
        val type: Int // 奖励方案 0:默认 1:分享赚
) : MineBexBaseModel()
