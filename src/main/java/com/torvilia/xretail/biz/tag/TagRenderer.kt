/*
 * Appends one single-line TextView per tag to a container. Each view gets a rounded left-to-right
 * gradient background, a 1px border and text colors taken from the tag. Colors are used only when
 * isColor accepts them, with transparent or white fallbacks. Padding and margin arguments are
 * counts of dp.
 */
package com.torvilia.xretail.biz.tag

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.torvilia.xretail.biz.model.CommonItemTag
import com.torvilia.xretail.sdk.utils.isColor

object TagRenderer {
    /**
     * 为每个标签生成带圆角渐变背景的 TextView 并添加到容器中
     */
    @JvmStatic
    fun renderTags(tagContainer: ViewGroup?, tags: List<CommonItemTag>?,
                   hPadding: Int, hMargin: Int, textSize: Int) {

        // This is 1dp in pixels; a container without resources ends the call before any view is
        // added.
        val margin = tagContainer?.context?.resources?.displayMetrics?.let {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1F, it).toInt()
        } ?: return

        val adelta: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f,
                tagContainer.context?.resources?.displayMetrics)
        // Each corner is 2dp, given as an x and y radius for all four corners.
        val aradii: FloatArray = floatArrayOf(adelta, adelta, adelta, adelta, adelta, adelta, adelta, adelta)
        tags ?: return

        for (tag in tags.listIterator()) {
            val drawable: GradientDrawable = GradientDrawable()
            drawable.setShape(GradientDrawable.RECTANGLE)
            drawable.setCornerRadii(aradii)
            drawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
            drawable.setGradientCenter(0f, 0f)
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT)
            val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.LEFT
            // For example, hMargin 4 at density 3 gives 12px.
            layoutParams.rightMargin = margin * hMargin

            val textView: TextView = TextView(tagContainer.context)
            textView.gravity = Gravity.CENTER
            textView.setPadding(margin * hPadding, 0, margin * hPadding, 0)

            tag.fillColors.run {
                // Both of the first two entries must be valid colors; extra entries are ignored.
                if (this.isNullOrEmpty() || this.size < 2 || this[0] == null || !this[0].isColor() || this[1] == null || !this[1].isColor()) {
                    drawable.setColors(intArrayOf(Color.TRANSPARENT, Color.TRANSPARENT))
                } else {
                    drawable.setColors(intArrayOf(Color.parseColor(this[0]), Color.parseColor(this[1])))
                }
            }

            tag.borderColor?.takeIf { it.isColor() }?.also {
                // The stroke width is in pixels, not dp.
                drawable.setStroke(1, Color.parseColor(it))
            } ?: drawable.setStroke(1, Color.parseColor("#FFFFFF"))

            textView.background = drawable
            // A tag with null content is skipped, and later tags are still added.
            textView.text = tag.content ?: continue
            // TextView treats this float as sp.
            textView.textSize = textSize.toFloat()
            textView.maxLines = 1
            tag.textColor?.takeIf { it.isColor() }?.also {
                textView.setTextColor(Color.parseColor(it))
            } ?: textView.setTextColor(Color.parseColor("#FFFFFF"))

            textView.layoutParams = layoutParams
            // Existing children are kept, so calling again on the same container adds the tags
            // twice.
            tagContainer.addView(textView)
        }
    }
}
