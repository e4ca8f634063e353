/*
 * Response shape holding a success flag, a message and an optional Data. Data has a template name,
 * the template's raw JSON, a description and a ShareModel. SharePosterView reads copyLink and
 * needCopyText from the ShareModel. Every field is nullable except success.
 */
package com.torvilia.xretail.store.invitation.model

import com.google.gson.JsonElement
import com.valsaro.minebex.model.MineBexBaseModel

data class StoreInvitationPromoteModel(
    var data: Data?,
    var success: Boolean,
    var message: String?
) : MineBexBaseModel() {

    data class Data(
        var templateName : String?,
        var templateData : JsonElement?,
        var desc : String?,
        var shareModel: ShareModel?
    ) : MineBexBaseModel()

    data class ShareModel(var copyLink: String?,
                                     var needCopyText: String?,
                                     var platforms: ArrayList<String>?
    ) : MineBexBaseModel()
}
