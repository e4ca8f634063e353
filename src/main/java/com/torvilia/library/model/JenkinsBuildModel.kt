/*
 * Build details with helpers that check the result and format the timestamp as text.
 */
package com.torvilia.library.model

import com.valsaro.minebex.model.MineBexBaseModel
import com.valsaro.minebex.utils.CommonUtils

data class JenkinsBuildModel(
    val id: Int?,
    val result: String?,
    val timestamp: Long?,
    val changeSet: ChangeSet?
) : MineBexBaseModel() {
    fun success(): Boolean {
        // Case-sensitive exact match, so a null or any other result counts as not successful.
        return result == "SUCCESS"
    }

    fun date(): String {
        // A null timestamp is formatted as 0L rather than throwing.
        return CommonUtils.dateFormat(timestamp ?: 0L, "yyyy-MM-dd HH:mm:ss")
    }
}
