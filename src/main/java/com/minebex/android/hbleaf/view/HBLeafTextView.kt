/*
 * A TextView styled from LeafStyle snapshots rather than individual setters. XML attributes are
 * read once into baseStyle and applied during construction. Each setModel call copies baseStyle,
 * lets the HBLeafTextModel adjust the copy through applyLabel, and then applies it.
 * applyStyleChanges compares the new snapshot with lastStyle, the one applied before, and updates
 * only the view properties whose source fields differ. Background, border and corners are built
 * into a GradientDrawable owned by each LeafStyle; icons given as strings load through
 * HBLeafUtils.loadBitmap, and per-side request fields discard results that belong to a superseded
 * style.
 */
package com.minebex.android.hbleaf.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.minebex.android.hbleaf.R
import com.minebex.android.hbleaf.action.LeafAction
import com.minebex.android.hbleaf.model.HBLeafModel
import com.minebex.android.hbleaf.model.HBLeafTextModel
import com.minebex.android.hbleaf.util.HBLeafUtils

/**
 * @desc: TextView的勾子
 * @see: [HBLeafModel]
 *
 */
class HBLeafTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        AppCompatTextView(context, attrs, defStyleAttr), LeafModelHolder {
    /**
     * getModel reads this and narrows it to HBLeafTextModel.
     */
    override var mLeafModel: HBLeafModel? = null
    /**
     * Snapshot of the XML attributes. setModel copies it before each model adjusts it, so one
     * model's changes are not carried into the next call.
     */
    private val baseStyle: LeafStyle = LeafStyle(context, attrs)
    /**
     * The style most recently applied. It is null only until the init block runs, which makes the
     * first applyStyleChanges push every property.
     */
    private var lastStyle: LeafStyle? = null
    /**
     * Identity token of the style whose left icon load is pending. A load callback acts only if
     * this still references that same LeafStyle instance; it is cleared when a later style uses a
     * local drawable.
     */
    private var leftIconRequest: LeafStyle? = null
    /**
     * Right-side counterpart of leftIconRequest, checked by the right icon's load callback.
     */
    private var rightIconRequest: LeafStyle? = null

    init {
        // Runs with lastStyle null, so every property is written. If layoutParams is still null at
        // this point, the width and height writes are skipped and the size from the layout XML
        // stands.
        applyStyle(baseStyle)
    }

    /**
     * 面向操作
     */
    fun setLeafActionProxy(action: LeafAction) {
        // Forwards to bindActionProxy without storing the action in a field of this class.
        bindActionProxy(action)
    }

    fun setLeafModel(leafModel: HBLeafModel?) {
        // Only binds the model. Unlike setModel, it neither restyles nor changes visibility, so
        // the view keeps the last applied style.
        bindLeafModel(leafModel)
    }

    /**
     * as? yields null when the bound model is an HBLeafModel of another type, for example one
     * passed to setLeafModel.
     */
    fun getModel(): HBLeafTextModel? = mLeafModel as? HBLeafTextModel

    fun setModel(leafTextModel: HBLeafTextModel?) {
        setLeafModel(leafTextModel)
        leafTextModel?.let {
            visibility = View.VISIBLE
            // A fresh copy per call, so label changes start from the XML values. The copy also
            // gets its own lazily created GradientDrawable.
            val leafStyle = LeafStyle(baseStyle)
            // The model writes its label and style values into the copy before anything reaches
            // the view.
            leafTextModel.applyLabel(this, leafStyle)
            applyStyle(leafStyle)
        } ?: let {
            // lastStyle is left untouched, so the next non-null model is compared against the last
            // style that was shown.
            visibility = View.GONE
        }
    }

    private fun applyStyle(style: LeafStyle) {
        // Always compares against the previously applied style, never against baseStyle, so only
        // the differences from what is on screen are written.
        applyStyleChanges(style, lastStyle)
    }

    /**
     * Returns immediately for a null style. Otherwise it compares each property group with
     * lastStyle (or writes it unconditionally when lastStyle is null), then records style as
     * lastStyle.
     */
    private fun applyStyleChanges(style: LeafStyle?, lastStyle: LeafStyle?) {
        style ?: return
        // Width and height are written only into existing layoutParams. The view is not asked to
        // relayout here.
        lastStyle?.let {
            if (it.width != style.width) {
                layoutParams?.width = style.width
            }
        } ?: let {
            layoutParams?.width = style.width
        }
        lastStyle?.let {
            if (it.height != style.height) {
                layoutParams?.height = style.height
            }
        } ?: let {
            layoutParams?.height = style.height
        }
        // Runs on the first application or when width or height differ. A positive size means an
        // exact pixel value, because WRAP_CONTENT and MATCH_PARENT are negative. Example: width
        // 120, height WRAP_CONTENT gives CENTER_HORIZONTAL; both sizes as wrap or match use
        // style.gravity, or TOP|START when it is -1.
        if (lastStyle == null || lastStyle.width != style.width
                || lastStyle.height != style.height) {
            gravity = when {
                style.width > 0 && style.height > 0 -> Gravity.CENTER
                style.width > 0 -> Gravity.CENTER_HORIZONTAL
                style.height > 0 -> Gravity.CENTER_VERTICAL
                else -> if (style.gravity != -1) style.gravity else Gravity.TOP or Gravity.START
            }
        }
        // On the first call lastStyle?.displayText is null, so even an empty displayText is
        // written. Later calls compare with equals.
        if (style.displayText != lastStyle?.displayText) {
            text = style.displayText
        }
        if (lastStyle == null || style.textColor != lastStyle.textColor) {
            setTextColor(style.textColor)
        }
        if (lastStyle == null || style.textSize != lastStyle.textSize) {
            // The text size is already in pixels from getDimensionPixelSize or dp2px, so
            // COMPLEX_UNIT_PX avoids scaling it a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSize.toFloat())
        }
        if (lastStyle == null || style.paddingLeft != lastStyle.paddingLeft
                || style.paddingTop != lastStyle.paddingTop
                || style.paddingRight != lastStyle.paddingRight
                || style.paddingBottom != lastStyle.paddingBottom) {
            // Padding on an axis with an exact size is dropped, because gravity already centres
            // the text on that axis. Example: width 120 with paddingLeft 10 gives a left padding
            // of 0.
            val paddingLeft = if (style.width > 0) 0 else style.paddingLeft
            val paddingRight = if (style.width > 0) 0 else style.paddingRight
            setPadding(paddingLeft,
                    if (style.height > 0) 0 else style.paddingTop,
                    paddingRight,
                    if (style.height > 0) 0 else style.paddingBottom)
        }
        // Weights of 700 and above use the bold typeface. Weights from 401 to 699 simulate
        // boldness by stroking the glyphs with a width of (weight − 400) / 400 × 2, so 500 gives
        // 0.5 and 600 gives 1.0. Weights of 400 and below render plain.
        if (lastStyle == null || style.fontWeight != lastStyle.fontWeight) {
            when {
                style.fontWeight >= 700 -> {
                    typeface = Typeface.DEFAULT_BOLD
                    paint.style = Paint.Style.FILL
                    paint.strokeWidth = 0f
                }
                style.fontWeight > 400 -> {
                    typeface = Typeface.DEFAULT
                    paint.style = Paint.Style.FILL_AND_STROKE
                    paint.strokeWidth = (style.fontWeight - 400) / 400f * 2
                }
                else -> {
                    typeface = Typeface.DEFAULT
                    paint.style = Paint.Style.FILL
                    paint.strokeWidth = 0f
                }
            }
        }
        if (lastStyle == null || style.style != lastStyle.style) {
            // 1: strike-through, 2: underline, otherwise plain
            when (style.style) {
                // Each branch clears the other line flag, so switching between 1 and 2 never
                // leaves both decorations drawn.
                1 -> paint.flags = (paint.flags and Paint.UNDERLINE_TEXT_FLAG.inv()) or Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                2 -> paint.flags = (paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()) or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                else -> paint.flags = ((paint.flags and Paint.UNDERLINE_TEXT_FLAG.inv())
                        and Paint.STRIKE_THRU_TEXT_FLAG.inv())
            }
        }
        // The background is rebuilt only when one of these border, radius or colour fields
        // differs.
        if (lastStyle == null || style.borderColor != lastStyle.borderColor
                || style.borderWidth != lastStyle.borderWidth || style.radius != lastStyle.radius
                || style.bgColorStart != lastStyle.bgColorStart || style.bgColorEnd != lastStyle.bgColorEnd
                || style.bgOrientation != lastStyle.bgOrientation || style.bgColor != lastStyle.bgColor) {
            // applyBackground both configures style.leafBgDrawable and reports whether any border,
            // radius or fill was set. Its drawable takes precedence over the XML background.
            if (style.applyBackground()) {
                background = style.leafBgDrawable
            } else if (style.background != null) {
                background = style.background
            } else if (background != null) {
                // No fill or border is configured, but the view already has a background. It is
                // replaced by the reset drawable: transparent, no stroke and no corners.
                background = style.leafBgDrawable
            }
        }
        // A value of 0 or less means unlimited and is applied as Int.MAX_VALUE. The inner checks
        // avoid redundant maxLines writes.
        if (lastStyle == null || style.maxLines != lastStyle.maxLines) {
            if (style.maxLines == 1) {
                isSingleLine = true
                if (maxLines != 1) {
                    maxLines = 1
                }
            } else if (style.maxLines > 1) {
                isSingleLine = false
                if (maxLines != style.maxLines) {
                    maxLines = style.maxLines
                }
            } else {
                isSingleLine = false
                if (maxLines != Int.MAX_VALUE) {
                    maxLines = Int.MAX_VALUE
                }
            }
        }
        if (lastStyle == null || style.ellipsize != lastStyle.ellipsize) {
            // Codes 1 and 2 select START and MIDDLE. Every other value, including the default 3,
            // selects END.
            ellipsize = when (style.ellipsize) {
                1 -> TextUtils.TruncateAt.START
                2 -> TextUtils.TruncateAt.MIDDLE
                else -> TextUtils.TruncateAt.END
            }
        }
        if (lastStyle == null || style.drawableLeftIcon != lastStyle.drawableLeftIcon
                || style.drawableLeftWidth != lastStyle.drawableLeftWidth
                || style.drawableLeftHeight != lastStyle.drawableLeftHeight) {
            // The asynchronous path requires an icon string and both sizes positive. Otherwise the
            // local drawableLeft is used.
            if (style.drawableLeftIcon.isNotEmpty() && style.drawableLeftWidth > 0 && style.drawableLeftHeight > 0) {
                leftIconRequest = style
                // The callback first compares leftIconRequest with this style by identity, so a
                // result that arrives after a newer style was applied is dropped.
                HBLeafUtils.loadBitmap(context, style.drawableLeftIcon) { bitmap ->
                    if (leftIconRequest !== style) return@loadBitmap
                    // A null bitmap leaves drawable null, which clears the left slot.
                    val drawable = bitmap?.let {
                        BitmapDrawable(context.resources, it).apply {
                            setBounds(0, 0, style.drawableLeftWidth, style.drawableLeftHeight)
                        }
                    }
                    // getCompoundDrawables returns left, top, right and bottom, so reading slots 1
                    // to 3 back keeps the other three sides unchanged.
                    setCompoundDrawables(drawable, compoundDrawables.getOrNull(1),
                            compoundDrawables.getOrNull(2), compoundDrawables.getOrNull(3))
                }
            } else {
                // Clearing the token makes any still-pending left icon load discard its result.
                leftIconRequest = null
                style.drawableLeft?.let {
                    if (style.drawableLeftWidth > 0 && style.drawableLeftHeight > 0) {
                        // setCompoundDrawables draws with the drawable's current bounds. A size is
                        // imposed when both dimensions are positive, else the intrinsic size is used.
                        it.setBounds(0, 0, style.drawableLeftWidth, style.drawableLeftHeight)
                    } else {
                        it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                    }
                    setCompoundDrawables(it, compoundDrawables.getOrNull(1),
                            compoundDrawables.getOrNull(2), compoundDrawables.getOrNull(3))
                } ?: let {
                    // No local drawable means the left slot is cleared.
                    setCompoundDrawables(null, compoundDrawables.getOrNull(1),
                            compoundDrawables.getOrNull(2), compoundDrawables.getOrNull(3))
                }
            }
        }
        if (lastStyle == null || style.drawableRightIcon != lastStyle.drawableRightIcon
                || style.drawableRightWidth != lastStyle.drawableRightWidth
                || style.drawableRightHeight != lastStyle.drawableRightHeight) {
            // Same rules as the left icon, applied to compound slot 2.
            if (style.drawableRightIcon.isNotEmpty() && style.drawableRightWidth > 0 && style.drawableRightHeight > 0) {
                rightIconRequest = style
                HBLeafUtils.loadBitmap(context, style.drawableRightIcon) { bitmap ->
                    if (rightIconRequest !== style) return@loadBitmap
                    val drawable = bitmap?.let {
                        BitmapDrawable(context.resources, it).apply {
                            setBounds(0, 0, style.drawableRightWidth, style.drawableRightHeight)
                        }
                    }
                    setCompoundDrawables(compoundDrawables.getOrNull(0),
                            compoundDrawables.getOrNull(1), drawable, compoundDrawables.getOrNull(3))
                }
            } else {
                // Invalidates any pending right icon load.
                rightIconRequest = null
                style.drawableRight?.let {
                    if (style.drawableRightWidth > 0 && style.drawableRightHeight > 0) {
                        it.setBounds(0, 0, style.drawableRightWidth, style.drawableRightHeight)
                    } else {
                        it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                    }
                    setCompoundDrawables(compoundDrawables.getOrNull(0),
                            compoundDrawables.getOrNull(1), it, compoundDrawables.getOrNull(3))
                } ?: let {
                    setCompoundDrawables(compoundDrawables.getOrNull(0),
                            compoundDrawables.getOrNull(1), null, compoundDrawables.getOrNull(3))
                }
            }
        }
        if (lastStyle == null || style.drawablePadding != lastStyle.drawablePadding) {
            // Applied on its own comparison, independent of whether the icons changed.
            compoundDrawablePadding = style.drawablePadding
        }
        // Recorded last, after all comparisons have read the previous value. The icon callbacks
        // compare against the request fields, not this one.
        this.lastStyle = style
    }

    /**
     * A mutable holder of style values in pixels and integer codes. It is built either from XML
     * attributes or as a field-by-field copy of another instance.
     */
    class LeafStyle {
        companion object {
            /**
             * Codes 1, 3 and 4 select TOP_BOTTOM, TL_BR and TR_BL. Any other code, including the
             * default 2, gives LEFT_RIGHT.
             */
            private fun toOrientation(bgColorDirection: Int): GradientDrawable.Orientation {
                return when (bgColorDirection) {
                    1 -> GradientDrawable.Orientation.TOP_BOTTOM
                    3 -> GradientDrawable.Orientation.TL_BR
                    4 -> GradientDrawable.Orientation.TR_BL
                    else -> GradientDrawable.Orientation.LEFT_RIGHT
                }
            }
        }

        /**
         * Created per instance on first access. The copy constructor does not carry it over, so
         * each copy configures its own drawable.
         */
        val leafBgDrawable: GradientDrawable by lazy { GradientDrawable() }
        private var context: Context? = null
        /**
         * The raw android:text value. The view is updated from displayText, not from this field.
         */
        var text: String

        var displayText: CharSequence
        var textColor: Int
        var textSize: Int
        /**
         * -1 means unset, so the TOP|START fallback applies.
         */
        var gravity: Int
        var ellipsize: Int
        /**
         * 0 stands for unlimited lines; 1 is single-line.
         */
        var maxLines: Int
        /**
         * Either pixels or the negative LayoutParams constants that getLayoutDimension returns for
         * match and wrap.
         */
        var width: Int
        var height: Int
        var background: Drawable?
        var paddingLeft: Int
        var paddingRight: Int
        var paddingTop: Int
        var paddingBottom: Int
        var fontWeight: Int
        /**
         * Text decoration code, as handled by the paint-flag switch in applyStyleChanges.
         */
        var style: Int
        /**
         * 0 counts as unset, so a fully transparent colour can't be chosen as a solid fill.
         */
        var bgColor: Int
        var bgColorStart: Int
        var bgColorEnd: Int
        var bgOrientation: GradientDrawable.Orientation
        var borderWidth: Int
        var borderColor: Int
        /**
         * When this is 0, the four per-corner radii are used instead.
         */
        var radius: Int
        var leftTopRadius: Float
        var leftBottomRadius: Float
        var rightTopRadius: Float
        var rightBottomRadius: Float
        /**
         * Used only when no asynchronous left icon is configured with positive sizes.
         */
        var drawableLeft: Drawable?
        var drawableLeftIcon: String
        var drawableLeftWidth: Int
        var drawableLeftHeight: Int
        var drawableRight: Drawable?
        var drawableRightIcon: String
        var drawableRightWidth: Int
        var drawableRightHeight: Int
        var drawablePadding: Int
        var prefix: String
        var prefixSize: Int
        var prefixWeight: Int
        var price: Int


        /**
         * Every field first gets a default; attributes then override them. With null attrs only
         * the defaults remain.
         */
        constructor(context: Context, attrs: AttributeSet?) {
            this.context = context
            text = ""
            displayText = ""
            textColor = 0xff333333.toInt()
            // The default text size is whatever HBLeafUtils.dp2px returns for 12f. Later code
            // treats it as pixels.
            textSize = HBLeafUtils.dp2px(context, 12f)
            gravity = -1
            // Code 3 falls through to END in applyStyleChanges.
            ellipsize = 3
            maxLines = 1
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            background = null
            paddingLeft = 0
            paddingRight = 0
            paddingTop = 0
            paddingBottom = 0
            fontWeight = 400
            style = 0
            bgColor = 0
            bgColorStart = 0
            bgColorEnd = 0
            // Code 2 maps to LEFT_RIGHT.
            bgOrientation = toOrientation(2)
            borderWidth = 0
            borderColor = 0
            radius = 0
            leftTopRadius = 0f
            leftBottomRadius = 0f
            rightTopRadius = 0f
            rightBottomRadius = 0f
            drawableLeft = null
            drawableLeftIcon = ""
            drawableLeftWidth = 0
            drawableLeftHeight = 0
            drawableRight = null
            drawableRightIcon = ""
            drawableRightWidth = 0
            drawableRightHeight = 0
            drawablePadding = 0
            prefix = "\u00a5"
            // These take the default textSize and fontWeight at this point. The attribute path
            // re-reads them, using the XML values as fallbacks.
            prefixSize = textSize
            prefixWeight = fontWeight
            price = -1
            if (attrs != null) {
                // The TypedArray is recycled right after the apply block reads every attribute.
                context.obtainStyledAttributes(attrs, R.styleable.HBLeafTextView).apply {
                    text = getString(R.styleable.HBLeafTextView_android_text) ?: ""
                    // Both start equal. A model may later replace displayText through applyLabel
                    // on a copy.
                    displayText = text
                    textColor = getColor(R.styleable.HBLeafTextView_android_textColor, textColor)
                    textSize = getDimensionPixelSize(R.styleable.HBLeafTextView_android_textSize, textSize)
                    gravity = getInt(R.styleable.HBLeafTextView_android_gravity, -1)

                    background = getDrawable(R.styleable.HBLeafTextView_android_background)
                    // A positive android:padding overrides all four sides. Example: padding 8 px
                    // gives 8 on every side, while padding 0 falls back to the per-side
                    // attributes.
                    val padding = getDimensionPixelSize(R.styleable.HBLeafTextView_android_padding, 0)
                    paddingLeft = if (padding > 0) padding else getDimensionPixelSize(R.styleable.HBLeafTextView_android_paddingLeft, 0)
                    paddingRight = if (padding > 0) padding else getDimensionPixelSize(R.styleable.HBLeafTextView_android_paddingRight, 0)
                    paddingTop = if (padding > 0) padding else getDimensionPixelSize(R.styleable.HBLeafTextView_android_paddingTop, 0)
                    paddingBottom = if (padding > 0) padding else getDimensionPixelSize(R.styleable.HBLeafTextView_android_paddingBottom, 0)
                    // getLayoutDimension accepts match_parent and wrap_content as well as
                    // dimensions, returning the negative constants for the keywords.
                    width = getLayoutDimension(R.styleable.HBLeafTextView_android_layout_width, ViewGroup.LayoutParams.WRAP_CONTENT)
                    height = getLayoutDimension(R.styleable.HBLeafTextView_android_layout_height, ViewGroup.LayoutParams.WRAP_CONTENT)

                    fontWeight = getInt(R.styleable.HBLeafTextView_hbleaftext_fontWeight, fontWeight)
                    style = getInt(R.styleable.HBLeafTextView_hbleaftext_style, style)

                    (background as? ColorDrawable)?.let {
                        // A plain colour background becomes bgColor, so applyBackground returns
                        // true for a non-zero colour. The GradientDrawable then replaces the XML
                        // drawable.
                        bgColor = it.color
                    }
                    bgColorStart = getColor(R.styleable.HBLeafTextView_hbleaftext_bgColor_start, bgColorStart)
                    bgColorEnd = getColor(R.styleable.HBLeafTextView_hbleaftext_bgColor_end, bgColorEnd)
                    bgOrientation = toOrientation(getInt(R.styleable.HBLeafTextView_hbleaftext_bgColor_direction, 2))


                    borderWidth = getDimensionPixelSize(R.styleable.HBLeafTextView_hbleaftext_borderWidth, borderWidth)
                    borderColor = getColor(R.styleable.HBLeafTextView_hbleaftext_borderColor, borderColor)
                    radius = getDimensionPixelSize(R.styleable.HBLeafTextView_hbleaftext_radius, radius)
                    // Corner radii are read as integer pixels and stored as floats, because
                    // GradientDrawable takes float radii.
                    leftTopRadius = getDimensionPixelSize(R.styleable.HBLeafTextView_hbleaftext_leftTopRadius, leftTopRadius.toInt()).toFloat()
                    leftBottomRadius = getDimensionPixelSize(R.styleable.HBLeafTextView_hbleaftext_leftBottomRadius, leftBottomRadius.toInt()).toFloat()
                    rightTopRadius = getDimensionPixelSize(R.styleable.HBLeafTextView_hbleaftext_rightTopRadius, rightTopRadius.toInt()).toFloat()
                    rightBottomRadius = getDimensionPixelSize(R.styleable.HBLeafTextView_hbleaftext_rightBottomRadius, rightBottomRadius.toInt()).toFloat()

                    // maxLines is still 1 here, so singleLine defaults to true, and
                    // android:maxLines counts only when android:singleLine is explicitly false.
                    // Example: singleLine false with maxLines 3 gives 3; an attribute value of
                    // Int.MAX_VALUE is stored as 0.
                    val singleLine = getBoolean(R.styleable.HBLeafTextView_android_singleLine, maxLines == 1)
                    val maxLine = getInt(R.styleable.HBLeafTextView_android_maxLines, 1)
                    maxLines = if (singleLine) 1 else if (maxLine == Int.MAX_VALUE) 0 else maxLine
                    ellipsize = getInt(R.styleable.HBLeafTextView_android_ellipsize, ellipsize)
                    drawableLeft = getDrawable(R.styleable.HBLeafTextView_android_drawableLeft)
                    drawableLeftIcon = getString(R.styleable.HBLeafTextView_hbleaftext_drawableLeft_icon) ?: ""
                    drawableLeftWidth = getDimensionPixelSize(R.styleable.HBLeafTextView_hbleaftext_drawableLeft_width, drawableLeftWidth)
                    drawableLeftHeight = getDimensionPixelSize(R.styleable.HBLeafTextView_hbleaftext_drawableLeft_height, drawableLeftHeight)
                    drawableRight = getDrawable(R.styleable.HBLeafTextView_android_drawableRight)
                    drawableRightIcon = getString(R.styleable.HBLeafTextView_hbleaftext_drawableRight_icon) ?: ""
                    drawableRightWidth = getDimensionPixelSize(R.styleable.HBLeafTextView_hbleaftext_drawableRight_width, drawableRightWidth)
                    drawableRightHeight = getDimensionPixelSize(R.styleable.HBLeafTextView_hbleaftext_drawableRight_height, drawableRightHeight)
                    drawablePadding = getDimensionPixelSize(R.styleable.HBLeafTextView_android_drawablePadding, 0)

                    prefix = getString(R.styleable.HBLeafTextView_hbleaftext_prefix) ?: "\u00a5"
                    // By now textSize and fontWeight hold their XML values, which become the
                    // fallbacks for the prefix size and weight.
                    prefixSize = getDimensionPixelSize(R.styleable.HBLeafTextView_hbleaftext_prefix_size, textSize)
                    prefixWeight = getInt(R.styleable.HBLeafTextView_hbleaftext_prefix_weight, fontWeight)
                    price = getInt(R.styleable.HBLeafTextView_hbleaftext_price, -1)
                }.recycle()
            }
        }

        /**
         * Copies every value field but not context or leafBgDrawable. Drawable fields are shared
         * references, so setBounds on drawableLeft or drawableRight affects every copy holding the
         * same object.
         */
        internal constructor(params: LeafStyle) {
            text = params.text
            displayText = params.displayText
            textColor = params.textColor
            textSize = params.textSize
            gravity = params.gravity
            ellipsize = params.ellipsize
            maxLines = params.maxLines
            width = params.width
            height = params.height
            background = params.background
            paddingLeft = params.paddingLeft
            paddingRight = params.paddingRight
            paddingTop = params.paddingTop
            paddingBottom = params.paddingBottom
            fontWeight = params.fontWeight
            style = params.style
            bgColor = params.bgColor
            bgColorStart = params.bgColorStart
            bgColorEnd = params.bgColorEnd
            bgOrientation = params.bgOrientation
            borderWidth = params.borderWidth
            borderColor = params.borderColor
            radius = params.radius
            leftTopRadius = params.leftTopRadius
            leftBottomRadius = params.leftBottomRadius
            rightTopRadius = params.rightTopRadius
            rightBottomRadius = params.rightBottomRadius
            drawableLeft = params.drawableLeft
            drawableLeftIcon = params.drawableLeftIcon
            drawableLeftWidth = params.drawableLeftWidth
            drawableLeftHeight = params.drawableLeftHeight
            drawableRight = params.drawableRight
            drawableRightIcon = params.drawableRightIcon
            drawableRightWidth = params.drawableRightWidth
            drawableRightHeight = params.drawableRightHeight
            drawablePadding = params.drawablePadding
            prefix = params.prefix
            prefixSize = params.prefixSize
            prefixWeight = params.prefixWeight
            price = params.price
        }

        /**
         * Returns true when any of border, corner radius or fill is set. Every branch also resets
         * the unused setting, so a reused drawable carries nothing over from an earlier call.
         */
        fun applyBackground(): Boolean {
            var result = false
            // A stroke needs both a non-zero colour and a non-zero width; otherwise it is removed.
            if (borderColor != 0 && borderWidth != 0) {
                result = true
                leafBgDrawable.setStroke(borderWidth, borderColor)
            } else {
                leafBgDrawable.setStroke(0, 0)
            }
            // a negative radius means fully rounded
            if (radius != 0) {
                result = true
                if (radius < 0) {
                    leafBgDrawable.cornerRadius = Int.MAX_VALUE.toFloat()
                } else {
                    leafBgDrawable.cornerRadius = radius.toFloat()
                }
            } else if (leftTopRadius != 0f || leftBottomRadius != 0f || rightTopRadius != 0f || rightBottomRadius != 0f) {
                // Reached only when radius is 0. A negative corner value becomes Int.MAX_VALUE,
                // just as a negative uniform radius does.
                var leftTop = leftTopRadius
                if (leftTop < 0) {
                    leftTop = Int.MAX_VALUE.toFloat()
                }
                var rightTop = rightTopRadius
                if (rightTop < 0) {
                    rightTop = Int.MAX_VALUE.toFloat()
                }
                var rightBottom = rightBottomRadius
                if (rightBottom < 0) {
                    rightBottom = Int.MAX_VALUE.toFloat()
                }
                var leftBottom = leftBottomRadius
                if (leftBottom < 0) {
                    leftBottom = Int.MAX_VALUE.toFloat()
                }
                // GradientDrawable reads x,y pairs in the order top-left, top-right, bottom-right,
                // bottom-left. Example: leftTop 8 with the other corners 0 gives
                // [8,8,0,0,0,0,0,0].
                leafBgDrawable.cornerRadii = floatArrayOf(leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom)
            } else {
                leafBgDrawable.cornerRadius = 0f
            }
            // A gradient is used if either end is non-zero. A 0 end counts as transparent, so a
            // start colour with end 0 fades out toward bgOrientation.
            if (bgColorStart != 0 || bgColorEnd != 0) {
                result = true
                leafBgDrawable.orientation = bgOrientation
                leafBgDrawable.colors = intArrayOf(bgColorStart, bgColorEnd)
            } else if (bgColor != 0) {
                result = true
                leafBgDrawable.setColor(bgColor)
            } else {
                // Clears any fill left from an earlier configuration of the same drawable.
                leafBgDrawable.setColor(Color.TRANSPARENT)
            }
            return result
        }
    }
}
