/*
 * Tab view that shows one remote image centered in a FrameLayout. It implements TabView so that an
 * indicator line can span the image width. Setting image sizes the ImageView to the icon's aspect
 * ratio, capped at defaultImgHeight, and starts loading the icon's url. The line bounds center the
 * content width between the tab's own left and right edges.
 */
package com.torvilia.xretail.sdk.view.strip

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.torvilia.xretail.sdk.model.BaseIcon
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.utils.DensityUtils

class ImageTab(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), TabView {
    var defaultImgHeight = DensityUtils.dip2px(32f)
    var attrs: AttributeSet? = attrs
    /**
     * 显示的view
     */
    private val imageView = ImageView(context)

    init {
        addView(imageView)
    }

    /**
     * 设置当前控制显示View的内容
     */
    var image: BaseIcon? = null
        set(value) {
            field = value
            // Example: 32dp at 3x is 96px. An icon of 200x50 keeps height 50 and width 200, while
            // a 400x200 icon becomes 96 high and 400*96/200 = 192 wide.
            var imgHeight = defaultImgHeight
            // A null image keeps the previous layout params and picture.
            if (value != null) {
                if (imgHeight > value.height) {
                    imgHeight = value.height
                }
                // A zero icon height gives width 0 instead of dividing by zero; the integer
                // division truncates.
                val imgWidth = if (value.height > 0) value.width * imgHeight / value.height else 0

                val params = LayoutParams(imgWidth, imgHeight)
                params.gravity = Gravity.CENTER
                imageView.layoutParams = params

                ImageLoader.with(context).load(value.url).into(imageView)
            }

        }

    override fun getTabContentWidth(): Float {
        // Uses the width set from the image, or the measured width when no image width is set.
        val paramsWidth = imageView.layoutParams.width
        return if (paramsWidth >= 0) paramsWidth.toFloat() else imageView.width.toFloat()
    }

    /**
     * 计算并获取线的左侧起点位置
     */
    override fun getLineLeft(): Float {
        return left + (width - getTabContentWidth()) / 2 // 居中显示
    }

    /**
     * 计算并获取线的右侧结束符号
     */
    override fun getLineRight(): Float {
        return right - (width - getTabContentWidth()) / 2 // 居中显示
    }

    /**
     * Image tabs never show a badge dot.
     */
    override fun setDotVisible(visible: Boolean) {
        //do nothing
    }

}
