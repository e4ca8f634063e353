/*
 * Caps the number of ratio tiers at 3 by default, with a matching message.
 */
package com.torvilia.xretail.store.branchsetting.model

import com.valsaro.minebex.model.MineBexBaseModel

data class BranchRatioExtraLimitInfo(var maxNum: Int = 3,
                                     var maxToast: String = "当前仅支持设置最多三档阶梯") : MineBexBaseModel()
