/*
 * Base pager adapter that labels each AnalyseFragment page with its page title when the page is
 * instantiated. It removes pages fully when they leave, so a revisited page is rebuilt rather than
 * reattached. Subclasses supply getItem and getCount.
 */
package com.torvilia.xretail.sdk.fragment

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.valsaro.minebex.analyse.superclass.AnalyseFragment

abstract class XBaseFragmentAdapter(private val fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = super.instantiateItem(container, position)
        if (item is AnalyseFragment) {
            // getPageTitle must return a String or null; any other CharSequence type makes this
            // cast throw.
            item.tab = getPageTitle(position) as String?
        }
        return item
    }

    /**
     * 直接移除 fragment，而不是 detach
     */
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // super is not called, so the fragment leaves the manager and a later instantiateItem for
        // this position gets a fresh one from getItem; commitAllowingStateLoss lets this run after
        // state is saved.
        fm.beginTransaction()
                .remove(item as Fragment)
                .commitAllowingStateLoss()
    }
}
