/*
 * One process-wide position and left offset of the first visible item, shared by every
 * SubCategoryModule.
 */
package com.torvilia.xretail.home.module

/*
    这里使用单例来保存滚动状态
 */
interface ScrollState {

    /*
        保存第一个可见item的position和偏移量。偏移量是item左边到父容器左边的距离。
     */
    object ScrollPosition {
        var position = 0
        var offset = 0
    }

    companion object {
        val state = ScrollPosition
    }
}
