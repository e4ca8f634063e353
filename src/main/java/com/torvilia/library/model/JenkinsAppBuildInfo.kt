/*
 * Data holder pairing a jcqName with a jenkinsId, from which jcqId is derived lazily on first
 * access.
 */
package com.torvilia.library.model

import com.valsaro.minebex.model.MineBexBaseModel

data class JenkinsAppBuildInfo(val jcqName: String?, val jenkinsId: Int?) : MineBexBaseModel() {
    // Part of jcqName that follows the prefix
    val jcqId: String? by lazy {
        // Takes the text after the first prefix match, so JI_CHENG_QU_42 yields 42; a null jcqName
        // gives null.
        jcqName?.substring((jcqName).indexOf(prefix) + prefix.length, jcqName.length)
    }

    companion object {
        const val prefix = "JI_CHENG_QU_"
    }
}
