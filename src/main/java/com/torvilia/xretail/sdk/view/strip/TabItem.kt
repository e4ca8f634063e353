/*
 * Contract for data shown as a tab: a view type, an optional image, a title and a badge flag.
 * Defaults holds the two standard type values, 1 and 2.
 */
package com.torvilia.xretail.sdk.view.strip

import com.torvilia.xretail.sdk.model.BaseIcon

/**
 * 可以被显示在Tab中的Item必须实现该接口
 */
interface TabItem {
    /**
     * 默认的view type
     */
    companion object Defaults {
        /**
         * 普通类型的
         */
        val defaultType: Int = 1

        /**
         * 选中的类型
         */
        val selectedType: Int = 2
    }

    /**
     * 返回一个view type标示类型的
     */
    val type: Int

    fun getImage(): BaseIcon?

    /**
     * 返回一个标题，用于在Tab中显示标题
     */
    val pageTitle: String

    /**
     * 标示当前的是否需要显示一个小红点在右上角，必须实现该标识，由上层管理是否显示
     */
    fun showBadge(): Boolean
}
