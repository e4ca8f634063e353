/*
 * Wraps a nullable list of setting rows.
 */
package com.torvilia.xretail.store.branchsetting.model

import com.valsaro.minebex.model.MineBexBaseModel

data class BranchSettingModels(var settings: List<BranchSettingModel>?): MineBexBaseModel()
