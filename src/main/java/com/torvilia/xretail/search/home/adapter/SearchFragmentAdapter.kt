/*
 * Supplies a fixed two-page pager of search tab fragments and builds their titles. getItem creates
 * each page with its index as the sortTab argument, instantiateItem labels the page through
 * setTab, and getTabTitle adds the counts that callers store in hotSaleCount and previewCount.
 */
package com.torvilia.xretail.search.home.adapter

import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.torvilia.xretail.search.home.SearchTabFragment
import com.valsaro.minebex.analyse.superclass.AnalyseFragment

class SearchFragmentAdapter(fm: FragmentManager): FragmentPagerAdapter(fm), SearchPagerAdapter {

    /**
     * Tab labels in page order; index 0 pairs with hotSaleCount and index 1 with previewCount.
     */
    private val tabs = ArrayList<String>(2)
    var hotSaleCount = ""
    var previewCount = ""

    init {
        tabs.add("正在热卖")
        tabs.add("预告")
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The superclass can return a fragment the FragmentManager already holds without calling
        // getItem, so the tab label is applied here on every instantiation.
        val f = super.instantiateItem(container, position)
        (f as? AnalyseFragment)?.run {
            setTab(tabs[position])
        }
        return f
    }

    override fun getItem(position: Int): Fragment = SearchTabFragment().apply {
        arguments = Bundle().also { it.putInt("sortTab", position) }
    }

    override fun getCount() = tabs.size

    override fun getPageTitle(position: Int): CharSequence? {
        return tabs[position]
    }

    override fun getTabTitle(position: Int): String {
        return when (position) {
            0 -> {
                // A count of "12" turns the first label into label(12款); an empty count leaves the
                // bare label.
                if (!TextUtils.isEmpty(hotSaleCount)) {
                    "${tabs[position]}(${hotSaleCount}款)"
                } else {
                    tabs[position]
                }
            }
            1 -> {
                if (!TextUtils.isEmpty(previewCount)) {
                    "${tabs[position]}(${previewCount}款)"
                } else {
                    tabs[position]
                }
            }
            else -> {
                ""
            }
        }
    }
}
