/*
 * Result of a request for a followed-users list: a success flag, a message, and an optional
 * payload with a title, label, target and the users.
 */
package com.torvilia.xretail.material.model

import com.valsaro.minebex.model.MineBexBaseModel

data class MaterialFollowModel(
    var success: Boolean,
    var message: String?,
    var data: Data?
) : MineBexBaseModel() {
    data class Data(
        var userFollowList: List<Item>?,
        var title: String?,
        var label: String?,
        var target: String?,
    ) : MineBexBaseModel()

    /**
     * One followed user; showBadge is false unless the caller sets it.
     */
    data class Item(
        var id: String?,
        var nick: String?,
        var avatar: String?,
        var target: String?,
        var showBadge: Boolean = false,
    ) : MineBexBaseModel()
}
