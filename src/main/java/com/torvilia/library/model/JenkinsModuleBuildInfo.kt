/*
 * Data holder linking a moduleName to a jcqName and a jenkinsId.
 */
package com.torvilia.library.model

import com.valsaro.minebex.model.MineBexBaseModel

data class JenkinsModuleBuildInfo(val moduleName: String?, val jcqName: String?, val jenkinsId: Int?) : MineBexBaseModel()
