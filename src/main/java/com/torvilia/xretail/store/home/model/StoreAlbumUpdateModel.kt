/*
 * Holds a Gson-parsed store album update: a name plus one nested Data record with video, image,
 * text, position, price and product details, both extending MineBexBaseModel.
 */
package com.torvilia.xretail.store.home.model

import com.torvilia.xretail.biz.model.BizCardModel
import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel

data class StoreAlbumUpdateModel(
        var name: String?,
        @SerializedName("object")
        var data: Data?
) : MineBexBaseModel() {

    data class Data(

            var videoFirstFrame: String?,
            var videoUrl: String?,
            var imgs: MutableList<String>?,
            var content: String?,
            var entry: String?,
            var position: Int,
            var momentId: String?,
            var priceInfo: PriceInfo?,
            var productInfo: BizCardModel.ProductInfo?
    ) : MineBexBaseModel() {
    }
}
