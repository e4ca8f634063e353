/*
 * Models a Gson-parsed friend recommendation block: header text and an avatar over a list of Item
 * entries, each with display text, a string-to-string param map, and mutable target and status
 * fields.
 */
package com.torvilia.xretail.store.home.model

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel

data class StoreFriendRecommend(
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("items")
    val items: MutableList<Item>?,
    @SerializedName("subTitle")
    val subTitle: String?,
    @SerializedName("title")
    val title: String?
) : MineBexBaseModel() {

    data class Item(
        @SerializedName("avatar")
        val avatar: String?,
        @SerializedName("desc")
        val desc: String?,
        @SerializedName("nickName")
        val nickName: String?,
        @SerializedName("param")
        val param: HashMap<String, String>?,
        @SerializedName("statusText")
        val statusText: String?,
        var target: String?,
        var status: Boolean = false,
    ) : MineBexBaseModel()
}
