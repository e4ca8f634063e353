/*
 * Builds the brand detail filter bar from an inflated layout and passes its parts to four
 * sub-holders and a tab strip. The owner pushes data in through the set*Slots and set*Status
 * methods. It decides which parts show by handing a TabVisibilityState to applyVisibleStatus.
 * Clicks flow back out two ways: the filter text and the display icon call a
 * StickyTabBar.TabBarListener, while the display switch saves its state in preferences and posts a
 * ValueFlag on the default EventBus.
 */
package com.torvilia.xretail.brand.home.manager.tabbar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.brand.home.manager.tabbar.subholder.BrandDetailMaterialTypeHolder
import com.torvilia.xretail.brand.home.manager.tabbar.subholder.BrandDetailPromotionTypeHolder
import com.torvilia.xretail.brand.home.manager.tabbar.subholder.BrandDetailTabSortHolder
import com.torvilia.xretail.brand.home.manager.tabbar.subholder.BrandDetailTabTypeHolder
import com.torvilia.xretail.brand.home.request.model.BrandTabModel
import com.torvilia.xretail.brand.view.BrandDetailPagerSlidingTabStrip
import com.torvilia.xretail.sdk.priceswitch.ValueFlag
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.valsaro.minebex.AppContext
import com.valsaro.minebex.utils.PreferenceUtils
import de.greenrobot.event.EventBus

/**
 * isFloat goes unchanged to every sub-holder and to the tab strip; the material and promotion
 * holders use it as their gray-background flag.
 */
class BrandDetailFilterBar(mRootView: View, isFloat : Boolean) {
    val rootView = mRootView
    val sortHolder = BrandDetailTabSortHolder(rootView.findViewById(R.id.brand_detail_tab_sort_layout), isFloat)
    private val typeHolder = BrandDetailTabTypeHolder(rootView.findViewById(R.id.brand_detail_tab_type_layout), isFloat)
    private val materialHolder = BrandDetailMaterialTypeHolder(rootView.findViewById(R.id.brand_detail_material_type_layout), isFloat)
    private val promotionHolder = BrandDetailPromotionTypeHolder(rootView.findViewById(R.id.brand_detail_promotion_type_layout), isFloat)
    private val filterContainer: View = rootView.findViewById(R.id.filter_container)
    private val filterText: TextView = rootView.findViewById(R.id.brand_filter)
    private val switchIcon: ImageView = rootView.findViewById(R.id.brand_switch)
    private val tabStrip: BrandDetailPagerSlidingTabStrip = rootView.findViewById(R.id.brand_tabstrip)

    /**
     * Holds the last string given to setDisplayStatus; the display icon's click passes it to the
     * listener.
     */
    private var displayStatus = ""

    private val switchButton: ImageView = rootView.findViewById(R.id.switch_btn)
    private var switchVisible = false
    /**
     * Starts true, so a first setSwitchOn(true) returns early and the button keeps whatever image
     * the layout gives it.
     */
    private var switchOn = true

    init {
        tabStrip.setIsFloat(isFloat)
        setDisplayStatus("single")

        // The saved flag defaults to true when nothing is stored yet.
        setSwitchOn(PreferenceUtils.getBoolean(AppContext.getApplication(), "brand_switch_status", true))
        switchButton.setOnClickListener { _ ->
            setSwitchOn(!switchOn)
            // Runs after the toggle, so the stored preference and the posted ValueFlag both carry
            // the new state.
            PreferenceUtils.setBoolean(AppContext.getApplication(), "brand_switch_status", switchOn)
            EventBus.getDefault().post(ValueFlag(switchOn))
        }
    }

    fun setSwitchOn(on : Boolean) {
        // An unchanged value returns before touching the drawable or the field.
        if (switchOn == on) {
            return
        }
        if (on) {
            switchButton.setImageResource(R.drawable.xretail_sdk_ic_display)
        } else {
            switchButton.setImageResource(R.drawable.xretail_sdk_ic_hide)
        }
        switchOn = on
    }

    fun setSwitchVisible(visible : Boolean) {
        ViewHelper.setVisible(switchButton, visible)
        switchVisible = visible
    }

    fun bindViewPager(pager: ViewPager) {
        tabStrip.setViewPager(pager)
    }

    fun setFilterListener(listener: StickyTabBar.TabBarListener) {
        filterText.setOnClickListener(FilterClickListener(listener))
        // Unlike the filter text, this passes the current display status, "single" or whatever
        // setDisplayStatus last received.
        switchIcon.setOnClickListener { listener.onTabChanged(displayStatus) }
    }

    private class FilterClickListener(private val listener: StickyTabBar.TabBarListener) : View.OnClickListener {
        override fun onClick(v: View) {
            // Calls the listener's no-argument onTabChanged, so the receiver cannot tell which
            // status is shown.
            listener.onTabChanged()
        }
    }

    fun setFilterSelected(selected: Boolean) {
        filterText.isSelected = selected
    }

    fun setDisplayStatus(status: String) {
        displayStatus = status
        // Any status other than exactly "single" shows the second icon.
        switchIcon.setImageResource(if (displayStatus == "single") R.drawable.brand_detail_ic_list_pic_1
                                    else R.drawable.brand_detail_ic_list_pic)
    }

    fun setSortVisible(visible: Boolean) {
        sortHolder.setSoldVisible(visible)
    }

    fun applyVisibleStatus(visibleStatus: TabVisibilityState) {
        // Flags map onto views by position rather than by name: showTypeTab drives the sort
        // holder, showTypeList the type holder, showAllTab the filter text and showSortTab the
        // display icon.
        sortHolder.setVisible(visibleStatus.showTypeTab)
        typeHolder.setVisible(visibleStatus.showTypeList)
        materialHolder.setVisible(visibleStatus.showMaterialTab)
        promotionHolder.setVisible(visibleStatus.showPromotionTab)
        ViewHelper.setVisible(filterText, visibleStatus.showAllTab)
        ViewHelper.setVisible(switchIcon, visibleStatus.showSortTab)
        // The whole container hides when every flag is false, for example after selectType with an
        // unknown type.
        ViewHelper.setVisible(filterContainer, visibleStatus.hasAnyVisible())
    }

    fun setTypeSlots(slots: List<BrandTabModel.TypeSlot>?) {
        typeHolder.bindSlots(slots)
    }

    fun setMaterialSlots(slots: List<BrandTabModel.TypeSlot>?) {
        materialHolder.bindSlots(slots)
    }

    fun setPromotionSlots(slots: List<BrandTabModel.PromotionSlot>?) {
        promotionHolder.bindSlots(slots)
    }

    fun setSortStatus(status: BrandDetailTabSortHolder.SortStatus) {
        sortHolder.applySortStatus(status)
    }

    fun setTypeStatus(status: BrandDetailTabTypeHolder.TypeStatus) {
        typeHolder.applyTypeStatus(status)
    }

    fun setMaterialStatus(status: BrandDetailMaterialTypeHolder.MaterialTypeStatus) {
        materialHolder.applyStatus(status)
    }

    companion object {
        fun create(parent: ViewGroup, isFloat : Boolean): BrandDetailFilterBar {
            // attachToRoot is false, so the caller must add rootView to a parent itself; parent
            // only supplies the context and layout params here.
            val rootView = LayoutInflater.from(parent.context).inflate(R.layout.brand_detail_home_tab_filter_bar, parent, false)
            return BrandDetailFilterBar(rootView, isFloat)
        }
    }
}
