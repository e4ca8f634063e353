/*
 * Result of a material feed request: a success flag, a message, and an optional page of tabs, feed
 * entries and paging state.
 */
package com.torvilia.xretail.material.model

import com.valsaro.minebex.model.MineBexBaseModel

data class MaterialDataModel(
    var success: Boolean,
    var message: String?,
    var data: Data?
) : MineBexBaseModel() {

    /**
     * One page of the feed; lastId is -1 only when a constructor call leaves it out.
     */
    data class Data(
        var secTabList: List<MaterialSecTabModel>?,
        var materialList: List<MaterialFeedModel>?,
        var page: Int,
        var lastId: Int = -1,
        var hasMore: Boolean,
        var pageTrackData: String?
    ) : MineBexBaseModel()
}
