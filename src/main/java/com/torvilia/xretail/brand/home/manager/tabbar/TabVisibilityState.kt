/*
 * Decides which filter bar parts show for a given tab type, judged from the slot lists in tabList.
 * Callers set tabList, call selectType, and pass the returned instance to
 * BrandDetailFilterBar.applyVisibleStatus. Each branch writes all six flags, so an earlier call
 * leaves nothing behind.
 */
package com.torvilia.xretail.brand.home.manager.tabbar

import com.torvilia.xretail.brand.home.request.model.BrandTabModel

/**
 * 主要用于控制TabBar面板的展示状态
 *
 */
class TabVisibilityState {
    /**
     * Set this before selectType; when it is null, every slot check counts as empty.
     */
    var tabList: BrandTabModel.BrandTabListModel? = null

    var showTypeTab = false
    var showTypeList = false
    var showMaterialTab = false
    var showAllTab = false
    var showSortTab = false
    var showPromotionTab = false

    fun hasAnyVisible() = showAllTab || showSortTab || showMaterialTab || showTypeList || showTypeTab || showPromotionTab

    fun selectType(curType: String): TabVisibilityState {
        return when (curType) {
            "all" -> {
                showAllTab = true
                showSortTab = true
                showMaterialTab = false
                // showTypeTab and showTypeList are opposites here: with no type slots or a null
                // tabList, showTypeTab is true and showTypeList is false.
                showTypeTab = tabList?.mTypeSlots.isNullOrEmpty()
                showTypeList = !tabList?.mTypeSlots.isNullOrEmpty()
                showPromotionTab = !tabList?.mPromotionSlots.isNullOrEmpty()
                this
            }
            "material" -> {
                showTypeTab = false
                showTypeList = false
                showAllTab = false
                showSortTab = false
                showMaterialTab = !tabList?.materialTypeSlots.isNullOrEmpty()
                showPromotionTab = false
                this
            }
            "newProduct" -> {
                showTypeTab = true
                showSortTab = true
                showTypeList = false
                showAllTab = false
                showMaterialTab = false
                showPromotionTab = false
                this
            }
            else -> {
                // An unknown type clears every flag, so hasAnyVisible then returns false.
                showTypeTab = false
                showTypeList = false
                showMaterialTab = false
                showAllTab = false
                showSortTab = false
                showPromotionTab = false
                this
            }
        }
    }
}
