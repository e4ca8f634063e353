package com.torvilia.xretail.store.pdtmgr.bean

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel

import java.util.HashMap

/**
 * 顶部右侧菜单
 */
data class TopRightMenu(
    @SerializedName("target")
    var target: String?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("appendParams")
    var appendParams: HashMap<String, String>?
): MineBexBaseModel()
