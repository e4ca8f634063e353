/*
 * Text tab inflated from a layout that holds a TextView and a dot ImageView. It implements TabView
 * so that an indicator line spans the measured text. The content width is the painted width of the
 * text after leading and trailing characters up to space are removed, and the line bounds center
 * that width inside the tab.
 */
package com.torvilia.xretail.sdk.view.strip

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.torvilia.xretail.sdk.R

/**
 * 专门用来显示文字的Tab
 */
class TextTab(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), TabView {
    /**
     * 显示的view
     */
    private val textView: TextView
    private val dotView: ImageView

    var attrs: AttributeSet? = attrs

    /**
     * Inflation must come before the lookups that assign the two non-null view fields.
     */
    init {
        inflate(context, R.layout.xretail_sdk_tab_text_layout, this)
        textView = findViewById(R.id.text_view)
        dotView = findViewById(R.id.dot_view)
    }

    /**
     * 设置当前控制显示View的内容
     */
    var text: String? = null
        set(value) {
            field = value
            textView.text = value
            invalidate()
        }

    /**
     * 计算并获取当前View的宽度，因为需要参考字体的宽度来，所以每次调用都会有一些效率问题
     */
    override fun getTabContentWidth(): Float {
        val tabText: String = textView.text.toString()
        var start = 0
        var end = tabText.length - 1
        var i = 0
        // Scans inward from both ends: phase 0 advances start past characters <= ' ', then phase 1
        // pulls end back. Example: "  Sale " gives start 2 and end 5, so only "Sale" is measured.
        // Empty or all-blank text ends with start = end + 1, so an empty string is measured and
        // the result is 0.
        while (start <= end) {
            val index = if (i == 0) start else end
            val spaceOrNot: Boolean = tabText[index] <= ' '
            if (i == 0) {
                if (!spaceOrNot) i = 1 else start++
            } else {
                if (!spaceOrNot) break else end--
            }
        }
        return textView.paint.measureText(tabText.subSequence(start, end + 1).toString()) // 只要去掉两边空格
    }

    /**
     * 计算并获取线的左侧起点位置
     */
    override fun getLineLeft(): Float = left + (width - getTabContentWidth()) / 2 // 居中显示

    /**
     * 计算并获取线的右侧结束符号
     */
    override fun getLineRight(): Float = right - (width - getTabContentWidth()) / 2 // 居中显示

    override fun setDotVisible(visible: Boolean) {
        // GONE removes the dot from layout entirely rather than only hiding it.
        if (visible)
            dotView.visibility = View.VISIBLE
        else
            dotView.visibility = View.GONE
    }
}
