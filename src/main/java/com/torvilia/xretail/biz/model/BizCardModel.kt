/*
 * Holds the data for one business card: album and item ids, leaf text and icon models for the
 * author, price, content and buttons, media URLs, and flags. The overrides of analyseId and
 * analyseIdTrackData give the base model the album id and the track data. Nested types model each
 * part of the card. ShareButton and SaveButton implement CountDisplay, whose helper turns a number
 * into a short suffix that is appended to a label.
 */
package com.torvilia.xretail.biz.model

import com.minebex.android.hbleaf.model.HBLeafIconModel
import com.minebex.android.hbleaf.model.HBLeafTextModel
import com.valsaro.minebex.model.MineBexBaseModel

/**
 * 【数据】业务卡 model
 */
data class BizCardModel(
    var albumId: String?,
    var iid: String?,
    var avatar: HBLeafIconModel?,
    var nick: HBLeafTextModel?,
    var labelIcon: HBLeafIconModel?,
    var createTime: HBLeafTextModel?,
    var rightActions: List<RightAction>?,
    var alert: HBLeafTextModel?,
    var priceInfo: PriceInfo?,
    var content: ContentInfo?,
    var desc: HBLeafTextModel?,
    var shareButton: ShareButton?,
    var saveButton: SaveButton?,
    var forwardButton: ForwardButton?,
    var promoteButton: HBLeafTextModel?,
    var imgs: List<String>?,
    var videoUrl: String?,
    var videoFirstFrame: String?,
    var selfSeen: Boolean,
    var scene: String?,
    var shortNumber: String?,
    var autoShare: Boolean,
    var targetUid: String?,
    var productImg: String?,
    var item_track_data: String?,
    var productInfo: ProductInfo?,
) : MineBexBaseModel() {

    /**
     * The album id, not iid, serves as the card's id, so a card with a null albumId yields a null
     * id.
     */
    override fun analyseId(): String? {
        return albumId
    }

    /**
     * A null item_track_data falls back to the literal "default", so this never returns null.
     */
    override fun analyseIdTrackData(): String? {
        return item_track_data ?: "default"
    }

    data class RightAction(
        var actionType: String,
    ) : HBLeafTextModel()

    data class ForwardButton(
        var isFirstForward: Boolean,
    ) : HBLeafTextModel()

    /**
     * Implements CountDisplay by overriding count; SaveButton does the same.
     */
    data class ShareButton(
        override var count: Int?,
        var sharedParam: java.util.HashMap<String, String>?,
    ) : HBLeafTextModel(), CountDisplay

    data class SaveButton(
        override var count: Int?,
        var savedParam: java.util.HashMap<String, String>?,
    ) : HBLeafTextModel(), CountDisplay

    /**
     * 卡片商品信息
     */
    data class ProductInfo(
        var productTitle: HBLeafTextModel?,
        var priceInfo: HBLeafTextModel?,
        var productImg: HBLeafIconModel?,
        var cmsPrice: HBLeafTextModel?,
        var rateInfo: RateInfo?,
        var target: String?,
        var targetDesc: String?,
    ) : MineBexBaseModel() {

        /**
         * 返佣信息
         */
        data class RateInfo(
            var ratePrefix: HBLeafTextModel?,
            var rate: HBLeafTextModel?,
        ) : MineBexBaseModel()
    }

    /**
     * 卡片收益信息
     */
    data class PriceInfo(
        var pricePrefix: HBLeafTextModel?,
        var priceSuffix: HBLeafTextModel?,
        var price: HBLeafTextModel?,
        var cashback: HBLeafTextModel?,
        var target: String?,
        var targetDesc: String?,
    ) : MineBexBaseModel()

    data class ContentInfo(
        var prefixTag: HBLeafTextModel?,
    ) : HBLeafTextModel()

    /**
     * The display methods take the number as an argument and never read count themselves, so
     * callers choose which value to show.
     */
    interface CountDisplay {
        var count: Int?

        object CountDisplayHelper {
            // The result is the prefix followed by formatCount's output, which carries its own
            // leading space, e.g. prefix "Share" and num 12 give "Share 12".
            fun buildDisplayText(display: CountDisplay, prefix: String?, num: Int): String {
                return prefix + display.transformNum(num)
            }

            // counts above 9999 are shown in units of ten thousand ("w")
            fun formatCount(num: Int): String {
                // For num 0 the text is empty, and 9999 gives " 9999". For 12345, 12345 / 10000.0
                // = 1.2345 is formatted to one decimal, giving " 1.2w".
                return if (num == 0) {
                    ""
                } else if (num > 9999) {
                    " " + String.format("%.1f", (num / 10000.0)) + "w"
                } else {
                    " $num"
                }
            }
        }

        fun getDisplayText(prefix: String?, num: Int): String {
            return CountDisplayHelper.buildDisplayText(this, prefix, num)
        }

        fun transformNum(num: Int): String {
            return CountDisplayHelper.formatCount(num)
        }
    }

}
