/*
 * Job listing holding its name, its builds and the last successful build, each of which may be
 * null.
 */
package com.torvilia.library.model

import com.valsaro.minebex.model.MineBexBaseModel

data class JenkinsBuildRecord(
    val name: String?,
    val builds: List<JenkinsBuildItemRecord>?,
    val lastSuccessfulBuild: JenkinsBuildItemRecord?
) : MineBexBaseModel()
