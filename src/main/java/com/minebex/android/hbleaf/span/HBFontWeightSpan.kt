/*
 * Sizes text through AbsoluteSizeSpan and imitates a numeric font weight on top of it. Drawing and
 * measuring both apply the weight first and then let the size span set the text size, so measured
 * and drawn text use the same paint.
 */
package com.minebex.android.hbleaf.span

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan

class HBFontWeightSpan(private val weight: Int, size: Int, isDIP: Boolean = false) : AbsoluteSizeSpan(size, isDIP) {
    override fun updateDrawState(ds: TextPaint) {
        applyWeight(ds)
        super.updateDrawState(ds)
    }

    override fun updateMeasureState(ds: TextPaint) {
        applyWeight(ds)
        super.updateMeasureState(ds)
    }

    private fun applyWeight(paint: TextPaint) {
        when {
            // At 700 and above, the bold typeface does the work, so the style and stroke are reset
            // in case a stroke was left on the paint.
            weight >= 700 -> {
                paint.typeface = Typeface.DEFAULT_BOLD
                paint.style = Paint.Style.FILL
                paint.strokeWidth = 0f
            }
            weight > 400 -> {
                paint.typeface = Typeface.DEFAULT
                paint.style = Paint.Style.FILL_AND_STROKE
                // Weights from 401 to 699 thicken the strokes instead; for example, 500 gives
                // (100/400)*2 = 0.5 and 600 gives 1.0.
                paint.strokeWidth = (weight - 400f) / 400f * 2f
            }
            else -> {
                paint.typeface = Typeface.DEFAULT
                paint.style = Paint.Style.FILL
                paint.strokeWidth = 0f
                paint.isFakeBoldText
            }
        }
    }
}
