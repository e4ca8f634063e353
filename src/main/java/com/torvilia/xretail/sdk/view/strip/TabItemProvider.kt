/*
 * Supplies the TabItem for a given tab position.
 */
package com.torvilia.xretail.sdk.view.strip

/**
 * 按位置提供[TabItem]的Provider
 */
interface TabItemProvider {
    fun getTabItem(position: Int): TabItem
}
