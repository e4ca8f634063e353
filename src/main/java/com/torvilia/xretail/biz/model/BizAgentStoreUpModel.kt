/*
 * Data holder that groups three optional button models for share, save and forward with an
 * optional text model for promotion.
 */
package com.torvilia.xretail.biz.model

import com.minebex.android.hbleaf.model.HBLeafTextModel
import com.valsaro.minebex.model.MineBexBaseModel

data class BizAgentStoreUpModel(
    var shareButton: BizCardModel.ShareButton?,
    var saveButton: BizCardModel.SaveButton?,
    var forwardButton: BizCardModel.ForwardButton?,
    var promoteButton: HBLeafTextModel?
) : MineBexBaseModel()
