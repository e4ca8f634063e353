/*
 * Holds text-label settings read through Gson field names and copies them onto a
 * HBLeafTextView.LeafStyle. applyLabel is the entry point: it writes each non-null setting into
 * params, then calls applyTag for the side icons and their spacing, and finally applyPrice, which
 * can replace displayText with a formatted price. Every size except icon width and height is
 * divided by scale before it is converted to pixels. Several getters fall back to other
 * properties, so a value may come from differently named input.
 */
package com.minebex.android.hbleaf.model

import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import com.minebex.android.hbleaf.span.HBFontWeightSpan
import com.minebex.android.hbleaf.util.HBLeafUtils
import com.minebex.android.hbleaf.view.HBLeafTextView
import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.utils.CommonUtils

/**
 * Implementing PriceTextSource and IconSpaceSource exposes the price, prefix, icon and scale
 * values through those two interfaces.
 */
open class HBLeafTextModel : HBLeafModel(), PriceTextSource, IconSpaceSource {
    @SerializedName("title")
    var title: String? = null
        get() {
            // The first non-null value wins: title, then text, then content.
            return field ?: text ?: content
        }

    @SerializedName("color")
    var color: String? = null
        get() {
            // The first non-null value wins: color, then textColor, then buttonTitleColor.
            return field ?: textColor ?: buttonTitleColor
        }

    @SerializedName("fontSize")
    var fontSize: Float? = null

    @SerializedName("fontWeight")
    var fontWeight: Int? = null

    @SerializedName("style")
    var style: String? = null

    @SerializedName("bgColor")
    var bgColor: String? = null

    @SerializedName("bgColors")
    var bgColors: List<String>? = null
        get() {
            // The first non-null list wins; entries are read by position in applyLabel as start
            // color, end color and direction symbol.
            return field ?: backgroundColor ?: fillColors ?: fillColor
        }

    @SerializedName("borderWidth")
    var borderWidth: Float? = null

    @SerializedName("borderColor")
    var borderColor: String? = null

    @SerializedName("radius")
    var radius: Float? = null

    @SerializedName("cornerRadius")
    var cornerRadius: List<Float>? = null

    @SerializedName("width")
    var width: Float? = null

    @SerializedName("height")
    var height: Float? = null

    @SerializedName("padding")
    var padding: List<Float>? = null

    @SerializedName("price")
    override var price: Int? = null

    @SerializedName("prefix")
    override var prefix: String? = null

    @SerializedName("prefixSize")
    override var prefixSize: Float? = null

    @SerializedName("prefixWeight")
    override var prefixWeight: Int? = null

    @SerializedName("numberOfLines")
    var numberOfLines: Int? = null

    @SerializedName("leftIcon")
    override var leftIcon: HBLeafIconModel? = null

    @SerializedName("rightIcon")
    override var rightIcon: HBLeafIconModel? = null

    @SerializedName("space")
    private var _space: Float? = null

    @SerializedName("scale")
    private var _scale: Float? = null

    override val space: Float?
        get() {
            // A missing space yields null, which skips drawablePadding; otherwise the value is
            // scaled down, so space 8 at scale 2 gives 4.
            val s: Float = _space ?: return null
            return s / scale
        }

    // Sizes in the model are given at this scale; 2 when missing or zero
    override val scale: Float
        get() {
            _scale ?: return 2f
            // Rejecting zero keeps every "/ scale" division in this class finite.
            if (_scale != 0f) {
                return _scale!!
            }
            return 2f
        }

    var richText: CharSequence? = null
        get() {
            // An empty or null richText falls back to title, so displayText is set whenever a
            // title exists.
            return if (!TextUtils.isEmpty(field)) {
                field
            } else title
        }

    /**
     * Null settings leave the matching params values untouched, so params keeps any defaults it
     * already held.
     */
    fun applyLabel(view: HBLeafTextView, params: HBLeafTextView.LeafStyle) {
        title?.let {
            params.text = it
        }
        richText?.let {
            params.displayText = it
        }
        color?.let {
            HBLeafUtils.parseColor(it)?.let { c -> params.textColor = c }
        }
        fontSize?.let {
            // For example, fontSize 28 at scale 2 is passed on as 14 before the pixel conversion.
            params.textSize = HBLeafUtils.textSizeToPx(view.context, (it / scale))
        }
        fontWeight?.let {
            params.fontWeight = it
        }
        style?.let {
            when {
                // Only "delete" and "under" map to style codes 1 and 2; any other string leaves
                // style unchanged.
                TextUtils.equals(it, "delete") -> params.style = 1
                TextUtils.equals(it, "under") -> params.style = 2
            }
        }
        bgColor?.let {
            HBLeafUtils.parseColor(it)?.let { c -> params.bgColor = c }
        }
        bgColors?.let {
            // getOrNull avoids index errors when the list has fewer than three entries.
            HBLeafUtils.parseColor(it.getOrNull(0))?.let { c -> params.bgColorStart = c }
            HBLeafUtils.parseColor(it.getOrNull(1))?.let { c -> params.bgColorEnd = c }
            // The third entry picks a direction by symbol; a missing or unknown symbol keeps the
            // current orientation.
            params.bgOrientation = when {
                TextUtils.equals(it.getOrNull(2), "-") -> GradientDrawable.Orientation.LEFT_RIGHT
                TextUtils.equals(it.getOrNull(2), "|") -> GradientDrawable.Orientation.TOP_BOTTOM
                TextUtils.equals(it.getOrNull(2), "/") -> GradientDrawable.Orientation.TR_BL
                TextUtils.equals(it.getOrNull(2), "\\") -> GradientDrawable.Orientation.TL_BR
                else -> params.bgOrientation
            }
        }
        borderWidth?.let {
            params.borderWidth = HBLeafUtils.dpToPx(view.context, (it / scale))
        }
        borderColor?.let {
            HBLeafUtils.parseColor(it)?.let { c -> params.borderColor = c }
        }
        radius?.let {
            params.radius = HBLeafUtils.dpToPx(view.context, (it / scale))
        }
        cornerRadius?.let {
            // One value sets all four corners. Two values alternate diagonally, so [a, b] gives a
            // to left-top and right-bottom and b to right-top and left-bottom. Three values give
            // left-top, then a value shared by right-top and left-bottom, then right-bottom. Four
            // values run clockwise from left-top. Any other size leaves the radii unchanged.
            when (it.size) {
                1 -> {
                    params.leftTopRadius = HBLeafUtils.dpToPx(view.context, it[0] / scale).toFloat()

                    params.rightTopRadius = HBLeafUtils.dpToPx(view.context, it[0] / scale).toFloat()

                    params.rightBottomRadius = HBLeafUtils.dpToPx(view.context, it[0] / scale).toFloat()

                    params.leftBottomRadius = HBLeafUtils.dpToPx(view.context, it[0] / scale).toFloat()
                }
                2 -> {
                    params.leftTopRadius = HBLeafUtils.dpToPx(view.context, it[0] / scale).toFloat()

                    params.rightTopRadius = HBLeafUtils.dpToPx(view.context, it[1] / scale).toFloat()

                    params.rightBottomRadius = HBLeafUtils.dpToPx(view.context, it[0] / scale).toFloat()

                    params.leftBottomRadius = HBLeafUtils.dpToPx(view.context, it[1] / scale).toFloat()
                }
                3 -> {
                    params.leftTopRadius = HBLeafUtils.dpToPx(view.context, it[0] / scale).toFloat()

                    params.rightTopRadius = HBLeafUtils.dpToPx(view.context, it[1] / scale).toFloat()

                    params.rightBottomRadius = HBLeafUtils.dpToPx(view.context, it[2] / scale).toFloat()

                    params.leftBottomRadius = HBLeafUtils.dpToPx(view.context, it[1] / scale).toFloat()
                }
                4 -> {
                    params.leftTopRadius = HBLeafUtils.dpToPx(view.context, it[0] / scale).toFloat()

                    params.rightTopRadius = HBLeafUtils.dpToPx(view.context, it[1] / scale).toFloat()

                    params.rightBottomRadius = HBLeafUtils.dpToPx(view.context, it[2] / scale).toFloat()

                    params.leftBottomRadius = HBLeafUtils.dpToPx(view.context, it[3] / scale).toFloat()
                }
            }

        }
        width?.let {
            params.width = HBLeafUtils.dpToPx(view.context, it / scale)
        }
        height?.let {
            params.height = HBLeafUtils.dpToPx(view.context, it / scale)
        }
        padding?.let {
            // One value sets all sides, two are [vertical, horizontal], and four run top, right,
            // bottom, left; a size of three or any other count is ignored.
            when (it.size) {
                1 -> {
                    params.paddingLeft = HBLeafUtils.dpToPx(view.context, it[0] / scale)
                    // The already converted value is copied, so the conversion runs once for all
                    // four sides.
                    params.paddingTop = params.paddingLeft
                    params.paddingRight = params.paddingLeft
                    params.paddingBottom = params.paddingLeft
                }
                2 -> {
                    params.paddingTop = HBLeafUtils.dpToPx(view.context, it[0] / scale)
                    params.paddingBottom = params.paddingTop
                    params.paddingLeft = HBLeafUtils.dpToPx(view.context, it[1] / scale)
                    params.paddingRight = params.paddingLeft
                }
                4 -> {
                    params.paddingTop = HBLeafUtils.dpToPx(view.context, it[0] / scale)
                    params.paddingRight = HBLeafUtils.dpToPx(view.context, it[1] / scale)
                    params.paddingBottom = HBLeafUtils.dpToPx(view.context, it[2] / scale)
                    params.paddingLeft = HBLeafUtils.dpToPx(view.context, it[3] / scale)
                }
            }
        }
        numberOfLines?.let {
            params.maxLines = it
        }
        // These run last, so a price set in applyPrice overrides the displayText chosen above.
        applyTag(leafType, view, params)
        applyPrice(leafType, view, params)

    }

    open fun applyPrice(
        leafType: String?,
        view: HBLeafTextView,
        params: HBLeafTextView.LeafStyle
    ) {
        prefix?.let {
            params.prefix = it
        }
        prefixSize?.let {
            params.prefixSize = HBLeafUtils.textSizeToPx(view.context, it / scale)
        }
        prefixWeight?.let {
            params.prefixWeight = it
        }
        // Price leaves without a price show a placeholder value
        params.price = price ?: if (leafType == "price") 999900 else -1
        if (params.price >= 0) {
            // The text is the prefix followed by the result of CommonUtils.deRound on the price
            // with 100.
            val ssb = SpannableStringBuilder(
                params.prefix + CommonUtils.deRound(
                    params.price,
                    100
                )
            )
            // The span covers exactly the prefix characters, so only the prefix takes prefixWeight
            // and prefixSize and the number keeps the view's own styling.
            ssb.setSpan(
                HBFontWeightSpan(params.prefixWeight, params.prefixSize),
                0,
                params.prefix.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // This replaces any richText or title that applyLabel placed in displayText.
            params.displayText = ssb
        }
    }

    open fun applyTag(
        leafType: String?,
        leafTextView: HBLeafTextView,
        params: HBLeafTextView.LeafStyle
    ) {
        // An icon is applied only when its url is non-empty; its width and height go to dpToPx
        // without being divided by scale.
        this.leftIcon?.let { leftIcon ->
            leftIcon.url?.let {
                if (it.isNotEmpty()) {
                    params.drawableLeftIcon = it
                    params.drawableLeftWidth =
                        HBLeafUtils.dpToPx(leafTextView.context, leftIcon.width)
                    params.drawableLeftHeight =
                        HBLeafUtils.dpToPx(leafTextView.context, leftIcon.height)
                }
            }
        }
        this.rightIcon?.let { rightIcon ->
            rightIcon.url?.let {
                if (it.isNotEmpty()) {
                    params.drawableRightIcon = it
                    params.drawableRightWidth =
                        HBLeafUtils.dpToPx(leafTextView.context, rightIcon.width)
                    params.drawableRightHeight =
                        HBLeafUtils.dpToPx(leafTextView.context, rightIcon.height)
                }
            }
        }
        // The space getter has already divided by scale, so it is converted directly.
        this.space?.let {
            params.drawablePadding = HBLeafUtils.dpToPx(leafTextView.context, it)
        }
    }
}
