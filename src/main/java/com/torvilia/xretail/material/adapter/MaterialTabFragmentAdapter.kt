/*
 * Turns each MaterialTabData into a pager page and a strip tab item. Count, titles, tab items and
 * pages are all read by position from tabs. For each page, getItem builds a new fragment with a
 * single argument: tabs where isH5 is true get a MaterialWebViewFragment with "url", and every
 * other tab gets a MaterialTabFragment with "tabId".
 */
package com.torvilia.xretail.material.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.torvilia.xretail.material.MaterialTabFragment
import com.torvilia.xretail.material.MaterialWebViewFragment
import com.torvilia.xretail.material.model.MaterialTabModel
import com.torvilia.xretail.sdk.view.strip.TabItem
import com.torvilia.xretail.sdk.view.strip.TabItemProvider
import com.valsaro.minebex.analyse.BaseFragmentStateAdapter

class MaterialTabFragmentAdapter(fm: FragmentManager) :
    BaseFragmentStateAdapter(fm), TabItemProvider {
    var tabs: MutableList<MaterialTabModel.MaterialTabData> = ArrayList()

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // A null tabName gives an empty title.
        return tabs[position].tabName ?: ""
    }


    override fun getTabItem(position: Int): TabItem {
        // The tab model itself is returned, so MaterialTabData serves as the TabItem.
        return tabs[position]
    }

    override fun getItem(position: Int): Fragment {
        val data = tabs[position]
        // Each call creates a new fragment, and only the argument for its own kind is put in the
        // Bundle.
        return if (data.isH5()) {
            val fragment = MaterialWebViewFragment()
            val bundle = Bundle()
            bundle.putString("url", data.url)
            fragment.arguments = bundle
            fragment
        } else {
            val fragment = MaterialTabFragment()
            val bundle = Bundle()
            bundle.putString("tabId", data.tabId)
            fragment.arguments = bundle
            fragment
        }

    }
}
