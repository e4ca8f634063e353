/*
 * A feed entry that carries either a business card or a friend recommendation block.
 */
package com.torvilia.xretail.material.model

import com.torvilia.xretail.biz.model.BizCardModel
import com.torvilia.xretail.biz.model.CommonBizBean

data class MaterialFeedModel(
    var bizCard: BizCardModel?,
    var friendRecommend: MaterialFriendRecommend?
) : CommonBizBean() {

    /**
     * Both tracking ids come from bizCard, so an entry without a card returns null for each.
     */
    override fun analyseId(): String? = bizCard?.analyseId()

    override fun analyseIdTrackData(): String? = bizCard?.analyseIdTrackData()
}
