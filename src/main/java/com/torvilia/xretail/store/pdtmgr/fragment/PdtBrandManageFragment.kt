/*
 * Hosts a two-tab pager whose tabs come from PdtBrandManageFragmentAdapter. updateCounts writes
 * count suffixes onto the adapter's tabs and then calls the tab strip's a().
 */
package com.torvilia.xretail.store.pdtmgr.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.astuetz.PagerSlidingTabStrip
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.pdtmgr.adapter.PdtBrandManageFragmentAdapter
import com.valsaro.minebex.analyse.ViewPagerAnalyzer
import com.valsaro.minebex.analyse.annotations.Analyse
import com.valsaro.minebex.fragment.BaseFragment

/**
 * 管理品牌一级界面
 */

@Analyse
class PdtBrandManageFragment : BaseFragment() {
    private lateinit var tabStrip: PagerSlidingTabStrip
    private lateinit var viewPager: ViewPagerAnalyzer
    private var adapter: PdtBrandManageFragmentAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mFragmentView = inflater.inflate(R.layout.store_batch_manage_brand_fragment, container, false)
        viewPager = mFragmentView.findViewById(R.id.viewpager)
        tabStrip = mFragmentView.findViewById(R.id.pager_tabs)

        // The child fragment manager is used because the pages live inside this fragment.
        adapter = PdtBrandManageFragmentAdapter(childFragmentManager)
        viewPager.adapter = adapter
        tabStrip.setViewPager(viewPager)

        return mFragmentView
    }

    /**
     * Counts above 999 become "999+"; for example, 1500 gives "999+" and 42 gives "42". tabStrip
     * is lateinit, so calling this before onCreateView throws.
     */
    fun updateCounts(vegaCount: Int, legoCount: Int) {
        adapter?.run {
            firstTabSuffix = if (vegaCount > 999) "999+" else vegaCount.toString()
            secondTabSuffix = if (legoCount > 999) "999+" else legoCount.toString()
        }
        // This is reached even when adapter is null.
        tabStrip.a()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
