/*
 * Holds app version and build details and joins them into a four-line text block for display.
 */
package com.torvilia.xretail.member.setting.build

import com.valsaro.minebex.model.MineBexBaseModel

data class XBuildModel(
        var app_version: String?,
        var app_version_code: String?,
        var gmt_update: String?,
        var build_code: String?,
        var other_info: String = ""
) : MineBexBaseModel() {
    fun getDisplayText(): String {
        // String templates print null fields as the text null; other_info defaults to empty, so
        // its label can stand alone.
        return "版本：${app_version}(build ${app_version_code})" + "\n" +
                "更新于：${gmt_update}" + "\n" +
                "Jenkins Code：${build_code}" + "\n" +
                "其他信息：${other_info}"
    }
}
