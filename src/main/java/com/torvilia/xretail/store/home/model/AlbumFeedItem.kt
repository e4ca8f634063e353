package com.torvilia.xretail.store.home.model

import com.torvilia.xretail.biz.model.BizCardModel
import com.torvilia.xretail.biz.model.CommonBizBean
import com.google.gson.annotations.SerializedName

/**
 * 首页 album feed item
 */
data class AlbumFeedItem(
    @SerializedName("storeAlbum")
    val storeAlbum: StoreAlbum?,
    @SerializedName("bizCard")
    val bizCard: BizCardModel?,
    @SerializedName("storeTitle")
    val storeTitle: StoreTitle?,
    @SerializedName("albumId")
    val albumId: String?,
    @SerializedName("friendRecommend")
    val storeFriendRecommend: StoreFriendRecommend?,
) : CommonBizBean()
