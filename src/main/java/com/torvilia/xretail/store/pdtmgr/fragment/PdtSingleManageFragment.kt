/*
 * Hosts a tab pager of product lists grouped by sale status, with the adapter feeding both the
 * pager and the tab strip bound to it. It subscribes to EventBus in onCreateView and unsubscribes
 * in onDestroyView, so events reach it only while its view exists. Tab updates and status changes
 * arrive as events, and setTabFilterMode switches the tab slot view's colours.
 */
package com.torvilia.xretail.store.pdtmgr.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.astuetz.PagerSlidingTabStrip
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.pdtmgr.adapter.PdtMangerTabAdapter
import com.torvilia.xretail.store.pdtmgr.cfg.PdtMgrOptStatus
import com.torvilia.xretail.store.pdtmgr.cfg.PdtMgrStatus
import com.torvilia.xretail.store.pdtmgr.event.StatusHolder
import com.torvilia.xretail.store.pdtmgr.view.StoreTabSlotView
import com.valsaro.minebex.analyse.ViewPagerAnalyzer
import com.valsaro.minebex.analyse.annotation.Analyse
import com.valsaro.minebex.fragment.BaseFragment

import de.greenrobot.event.EventBus

@Analyse
class PdtSingleManageFragment : BaseFragment() {
    private lateinit var viewPager: ViewPagerAnalyzer
    private lateinit var pagerTab: PagerSlidingTabStrip
    private lateinit var tabFilterView: StoreTabSlotView
    private var tabAdapter: PdtMangerTabAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mFragmentView = inflater.inflate(R.layout.store_batch_manage_single_fragment, container, false)
        tabFilterView = findViewById(R.id.store_tab_filter_view) as StoreTabSlotView
        viewPager = findViewById(R.id.viewpager) as ViewPagerAnalyzer
        tabAdapter = PdtMangerTabAdapter(childFragmentManager)
        viewPager.adapter = tabAdapter
        // Keeps as many offscreen pages as there are tab modules, so no tab's page is released
        // while switching; falls back to 1 when the adapter or its list is null.
        viewPager.offscreenPageLimit = tabAdapter?.tabModules?.size ?: 1

        pagerTab = findViewById(R.id.pager_tabs) as PagerSlidingTabStrip
        // The literal colours are used only when the context is null.
        pagerTab.setTabTextColorSelected(context?.resources?.getColor(R.color.tmssdk_main_red)?:0xFF4965)
        pagerTab.setTextColor(context?.resources?.getColor(R.color.text_main_33)?:0x666666)
        pagerTab.setViewPager(viewPager)

        EventBus.getDefault().register(this)

        return mFragmentView
    }

    fun setTabFilterMode(filterMode: Boolean) {
        // Guard needed because this can be called before onCreateView has run.
        if (::tabFilterView.isInitialized) {
            tabFilterView.let {
                // Acts only on a change of mode: the initialized flag holds the last mode, so
                // calling with true twice recolours only on the first call.
                if (filterMode && !it.initialized) {
                    it.setBackgroundColor(Color.TRANSPARENT)
                    it.tabs.forEach { tabModel ->
                        tabModel.backgroundColor = -1
                    }
                    it.adapter?.notifyDataSetChanged()
                } else if (!filterMode && it.initialized) {
                    it.setBackgroundColor(Color.WHITE)
                    it.tabs.forEach { tabModel ->
                        tabModel.backgroundColor = Color.parseColor("#F7F9FA")
                    }
                    it.adapter?.notifyDataSetChanged()
                }
                // Written after the branches so that they compare against the previous mode.
                it.initialized = filterMode
            }
        }
    }

    /**
     * EventBus delivers this on the main thread, so the adapter is updated from the UI thread.
     */
    fun onEventMainThread(tabModule: PdtMangerTabAdapter.TabModule?) {
        tabAdapter?.updateTab(tabModule)
        pagerTab.a()
    }

    /**
     * An item put on sale lowers the withdrawn count and reloads the selling list; taking one off
     * does the reverse. Other statuses change nothing here.
     */
    fun onEventMainThread(countEvent: StatusHolder) {
        when (countEvent.status) {
            PdtMgrOptStatus.ON_SALE -> {
                // 减少已下架的数量
                tabAdapter?.decrementCount(PdtMgrStatus.WIDTH_DRAWN)
                val fragment = tabAdapter?.getFragment(PdtMgrStatus.SALING)
                fragment?.presenter?.loadList(true)
            }
            PdtMgrOptStatus.TAKE_OFF -> {
                // 减少出售中的数量
                tabAdapter?.decrementCount(PdtMgrStatus.SALING)
                val fragment = tabAdapter?.getFragment(PdtMgrStatus.WIDTH_DRAWN)
                fragment?.presenter?.loadList(true)
            }
            else -> {}
        }
        pagerTab.a()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onCreateView, so a recreated view can register again.
        EventBus.getDefault().unregister(this)
    }
}
