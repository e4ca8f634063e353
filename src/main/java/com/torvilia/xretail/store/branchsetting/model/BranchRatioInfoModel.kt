/*
 * Wraps one nullable line of ratio info text.
 */
package com.torvilia.xretail.store.branchsetting.model

import com.valsaro.minebex.model.MineBexBaseModel

data class BranchRatioInfoModel(var info: String?): MineBexBaseModel()
