/*
 * Wraps one settings entry; the string type picks which nullable section item returns.
 */
package com.torvilia.xretail.store.setting.model

import com.valsaro.minebex.model.MineBexBaseModel

data class StoreSetting(
        var type: String?,
        var label: StoreLabelModel?,
        var storeInfo: StoreInfoModel?,
        var shareConfig: StoreShareConfigModel?,
        var commissionSetting: StoreCommissionModel?,
        var storeStyle: StoreStyleModel?,
        var shippingSetting: StoreShippingSettingModel?
) : MineBexBaseModel() {
    /**
     * Example: type "storeStyle" yields storeStyle; an unmatched or null type yields null, and the
     * chosen section itself may still be null.
     */
    val item: MineBexBaseModel? get() = when (type) {
        "commissionSetting" -> commissionSetting
        "shareConfig" -> shareConfig
        "shippingSetting" -> shippingSetting
        "label" -> label
        "storeStyle" -> storeStyle
        "storeInfo" -> storeInfo
        else -> null
    }
}
