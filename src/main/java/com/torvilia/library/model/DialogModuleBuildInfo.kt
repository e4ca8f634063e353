/*
 * A module's jksName with its commit strings, which default to a fresh empty list.
 */
package com.torvilia.library.model

import com.valsaro.minebex.model.MineBexBaseModel

data class DialogModuleBuildInfo(
    var jksName: String?,
    var commits: MutableList<String>? = mutableListOf()
) : MineBexBaseModel()
