/*
 * A response carrying device entries plus a nullable success flag and message.
 */
package com.torvilia.library.model

import com.valsaro.minebex.model.MineBexBaseModel

data class DeviceInfo(
    val result: List<DeviceInfoModel>?,
    val success: Boolean?,
    val message: String?
) : MineBexBaseModel()
