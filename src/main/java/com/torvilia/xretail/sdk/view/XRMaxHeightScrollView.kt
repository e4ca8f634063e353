/*
 * Caps the ScrollView's height at mMaxHeight when that value is positive; otherwise the parent's
 * height spec is used.
 */
package com.torvilia.xretail.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

/**
 * 带有最大高度设置的ScrollView.
 */
class XRMaxHeightScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ScrollView(context, attrs, defStyleAttr) {
    /**
     * 最大高度
     */
    var mMaxHeight: Int = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The AT_MOST spec fully replaces the parent's spec, so with a cap of 600 the content may
        // measure up to 600 even if the parent offered less.
        val heightMeasureSpecCus =
                if (mMaxHeight > 0) View.MeasureSpec.makeMeasureSpec(mMaxHeight, View.MeasureSpec.AT_MOST)
                else heightMeasureSpec

        super.onMeasure(widthMeasureSpec, heightMeasureSpecCus)
    }
}
