package com.torvilia.xretail.store.home.model

import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel

/**
 * 首页 album feed model
 */
data class AlbumFeedModelBean(
    @SerializedName("count")
    val count: Int,
    @SerializedName("hasMore")
    val hasMore: Boolean,
    @SerializedName("items")
    val albumFeedItems: List<AlbumFeedItem>?,
    @SerializedName("page")
    val page: Int,
    @SerializedName("lastId")
    val lastId: Int,
) : MineBexBaseModel()
