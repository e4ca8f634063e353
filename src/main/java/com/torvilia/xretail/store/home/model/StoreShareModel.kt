/*
 * Wraps a share response: a success flag defaulting to false, a message, a store code and optional
 * data listing templates plus a card entry.
 */
package com.torvilia.xretail.store.home.model

import com.google.gson.JsonElement
import com.valsaro.minebex.model.MineBexBaseModel

data class StoreShareModel(
        var success: Boolean = false,
        var message: String?,
        var data: Data?,
        var storeCode: String?
) : MineBexBaseModel() {

    data class Data(
            var templateList: List<StoreShareData>?,
            var cardData: StoreShareData?
    ) : MineBexBaseModel()

    /**
     * This nested class shadows the package-level StoreShareData, so Data's fields resolve to it;
     * both mini-program fields are non-null.
     */
    data class StoreShareData(
            var urlString: String?,
            var title: String?,
            var desc: String?,
            var imageUrlString: String?,
            var platforms: String?,
            var templateName: String?,
            var templateData: JsonElement?,
            var miniProgramId: String,
            var miniProgramPath: String,
            var miniProgramPosterTemplateName: String?
    ) : MineBexBaseModel()
}
