/*
 * One device entry; its only field, sn, may be null.
 */
package com.torvilia.library.model

import com.valsaro.minebex.model.MineBexBaseModel

data class DeviceInfoModel(
    val sn: String?
) : MineBexBaseModel()
