/*
 * Holds one store album entry as parsed from JSON by Gson, with the post text, images or video,
 * price, save and share counts, author details and action buttons, all carried on a CommonBizBean
 * subclass.
 */
package com.torvilia.xretail.store.home.model

import com.torvilia.xretail.biz.model.CommonBizBean
import com.torvilia.xretail.sdk.model.BaseIcon
import com.google.gson.annotations.SerializedName

import java.util.ArrayList
import java.util.HashMap

/**
 * Each annotated property reads the JSON key named in its annotation, so buttonItems is filled
 * from "buttonContainer". savedParam and sharedParam have no annotation and are matched by their
 * own names. The var properties, such as the save and share counts, media fields and price, can be
 * changed after parsing, while every other property stays fixed.
 */
data class StoreAlbum(
    @SerializedName("iid")
    val iid: String?,
    @SerializedName("shortNumber")
    val shortNumber: String?,
    @SerializedName("selfSeen")
    val selfSeen: Boolean?,
    @SerializedName("targetUid")
    val targetUid: String?,
    @SerializedName("albumId")
    val albumId: String?,
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("avatarTarget")
    val avatarTarget: String?,
    @SerializedName("alert")
    val alert: Alert?,
    @SerializedName("content")
    var content: String?,
    @SerializedName("createTime")
    val createTime: String?,
    @SerializedName("productImg")
    var productImg: String?,
    @SerializedName("imgs")
    var imgs: List<String>?,
    @SerializedName("labelIcon")
    val labelIcon: BaseIcon?,
    @SerializedName("nick")
    val nick: String?,
    @SerializedName("priceInfo")
    var priceInfo: PriceInfo?,
    @SerializedName("savedNum")
    var savedNum: Int,
    @SerializedName("savedText")
    val savedText: String?,
    var savedParam: HashMap<String, String>?,
    @SerializedName("shareText")
    val shareText: String?,
    @SerializedName("sharedNum")
    var sharedNum: Int,
    var sharedParam: HashMap<String, String>?,
    @SerializedName("videoUrl")
    var videoUrl: String?,
    @SerializedName("videoFirstFrame")
    var videoFirstFrame: String?,
    @SerializedName("rightAction")
    val rightAction: RightAction?,
    @SerializedName("albumDesc")
    val albumDesc: String?,
    @SerializedName("buttonContainer")
    val buttonItems: ArrayList<ButtonItem>?,
    @SerializedName("autoShare")
    val autoShare: Boolean?
): CommonBizBean()
