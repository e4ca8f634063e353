/*
 * Groups the ratio tiers, the info lines, a title with a default and the tier limit. Only rateList
 * may be null.
 */
package com.torvilia.xretail.store.branchsetting.model

import com.valsaro.minebex.model.MineBexBaseModel

data class BranchRatioModels(var rateList: List<BranchRatioModel>?,
                             var infoList: List<BranchRatioInfoModel>,
                             var title: String = "商品零售收益分成比例",
                             var maxLimit: BranchRatioExtraLimitInfo): MineBexBaseModel()
