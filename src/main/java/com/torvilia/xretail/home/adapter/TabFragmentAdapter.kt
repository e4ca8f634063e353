/*
 * Supplies ViewPager pages and tab strip titles and icons from one mutable category list, so every
 * method reads the same list by position. Each page is built on demand from the category at that
 * index: an H5 category gets a venue page, the "all" category a mart show page, and any other a
 * tab page keyed by its id. Because getItemPosition always answers POSITION_NONE, replacing the
 * list through updateCategories and then notifying the adapter makes the pager rebuild its pages.
 */
package com.torvilia.xretail.home.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.torvilia.xretail.home.fragment.HomeMartShowFragment
import com.torvilia.xretail.home.fragment.HomeOtherTabFragment
import com.torvilia.xretail.home.fragment.HomeVenueFragment
import com.torvilia.xretail.home.model.Categories
import com.torvilia.xretail.home.widget.home.HomePagerSlidingTabStrip
import com.torvilia.xretail.sdk.model.BaseIcon
import com.valsaro.minebex.analyse.BaseFragmentStateAdapter
import com.valsaro.minebex.utils.DensityUtils

open class TabFragmentAdapter(private val fragmentManager: FragmentManager, private val viewPager: ViewPager, @JvmField var categories: MutableList<Categories.Category>)
    : BaseFragmentStateAdapter(fragmentManager), HomePagerSlidingTabStrip.TabIconProvider {

    /**
     * Replaces the contents in place rather than swapping the list, so the reference held in
     * categories stays the same; nothing here notifies the pager, so the new pages appear only
     * after notifyDataSetChanged is called.
     */
    fun updateCategories(list: List<Categories.Category>) {
        categories.clear()
        categories.addAll(list)
    }

    override fun getCount(): Int {
        return categories.size
    }

    override fun getItem(i: Int): Fragment {
        // Reuses a fragment the FragmentManager already holds under the tag built from the pager
        // id and this position, and only builds a new one when none is found.
        var fragment: Fragment? = fragmentManager.findFragmentByTag(DensityUtils.makeFragmentTag(viewPager.id, i.toLong()))
        if (fragment == null) {
            val category = categories[i]
            // The checks run in order, so a category with both isH5 and isAll set gets the venue
            // page, and only one with neither flag gets the id-keyed tab page.
            fragment = if (category.isH5) {
                HomeVenueFragment.newInstance(category.url)
            } else if (category.isAll) {
                HomeMartShowFragment().apply { arguments = Bundle() }
            } else {
                val cateId = categories[i].id
                HomeOtherTabFragment().apply {
                    arguments = Bundle().apply { putString("arg_cate_id", cateId) }
                }
            }
        }
        return fragment
    }

    override fun getPageTitle(i: Int): CharSequence? {
        return categories[i].title
    }

    /**
     * Returns null instead of throwing when i is past the end, e.g. i = 3 with three categories.
     */
    final override fun getTabIcon(i: Int): BaseIcon? =
        if (categories != null && i <= categories!!.size - 1) {
            categories[i].tabImage
        } else null

    /**
     * Reports every page as gone on a data change, so the pager destroys its pages and asks
     * getItem again; without this, pages would keep showing the old categories after
     * updateCategories.
     */
    override fun getItemPosition(o: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
