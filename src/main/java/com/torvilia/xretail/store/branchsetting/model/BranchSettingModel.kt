/*
 * Describes one settings row, whose type string names which of the four nullable SettingModel
 * fields the row uses.
 */
package com.torvilia.xretail.store.branchsetting.model

import com.valsaro.minebex.model.MineBexBaseModel

data class BranchSettingModel(var type: String?,
                              var mainSwitch: SettingModel?,
                              var ratioSetting: SettingModel?,
                              var applySwitch: SettingModel?,
                              var selfProductSwitch: SettingModel?): MineBexBaseModel() {

    /**
     * This is recomputed on every read. A null or unknown type gives null even when a field is
     * set; for example, "foo" gives null.
     */
    val item: SettingModel? get() = when (type) {
        "selfProductSwitch" -> selfProductSwitch
        "applySwitch" -> applySwitch
        "mainSwitch" -> mainSwitch
        "ratioSetting" -> ratioSetting
        else -> null
    }

}
