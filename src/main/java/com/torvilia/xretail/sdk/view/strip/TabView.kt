package com.torvilia.xretail.sdk.view.strip

/**
 * 用于标识Tab的标识符，所有用在Tab中的view都必须实现该接口来标识
 */
interface TabView {
    /**
     * 内容的宽度
     */
    fun getTabContentWidth(): Float

    /**
     * 线的左边坐标
     */
    fun getLineLeft(): Float

    /**
     * 线的右边坐标
     */
    fun getLineRight(): Float

    /**
     * 标示是否显示角标，该值不需要Tab自己管理，由上层来设置
     * @param [visible] true为显示，false不显示
     */
    fun setDotVisible(visible: Boolean)
}
