/*
 * Dialog content: a title, the current and last build info, and the area and diff module lists.
 */
package com.torvilia.library.model

import com.valsaro.minebex.model.MineBexBaseModel

data class DialogContentModel(
    var title: String? = "真爱生命，远离撕逼   ---阿明",
    val curBuildInfo: DialogBuildInfo = DialogBuildInfo(null, null, null, null),
    val lastBuildInfo: DialogBuildInfo = DialogBuildInfo(null, null, null, null),
    val areas: MutableList<DialogModuleBuildInfo> = mutableListOf(),
    val diffs: MutableList<DialogModuleBuildInfo> = mutableListOf()
) : MineBexBaseModel()
