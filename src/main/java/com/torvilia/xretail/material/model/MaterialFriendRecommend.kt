/*
 * A titled block of recommended people, each with an avatar, a description, a nickname, extra
 * string parameters, a target and a status flag.
 */
package com.torvilia.xretail.material.model

import com.valsaro.minebex.model.MineBexBaseModel
import java.util.HashMap

data class MaterialFriendRecommend(
    var items: List<Item>?,
    var title: String?): MineBexBaseModel() {

    /**
     * status is false unless the caller sets it.
     */
    data class Item(
        var avatar: String?,
        var desc: String?,
        var nickName: String?,
        var param:HashMap<String,String>? ,
        var target: String?,
        var status: Boolean = false
    ): MineBexBaseModel()
}
