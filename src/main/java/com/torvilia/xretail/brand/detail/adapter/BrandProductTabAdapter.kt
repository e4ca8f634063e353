/*
 * Supplies the pages of a tabbed pager in which tabTitles drives everything: the page count and
 * page titles come from that list, and each page's fragment is chosen by matching the title text.
 * Callers must fill tabTitles and the ids before the pager asks for pages, because each fragment
 * is built from the current values.
 */
package com.torvilia.xretail.brand.detail.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.torvilia.xretail.brand.detail.BrandDetailProductFragment
import com.torvilia.xretail.brand.material.MaterialCardFragment
import com.torvilia.xretail.brand.rate.RateFragment
import com.torvilia.xretail.sdk.fragment.XBaseFragmentAdapter

class BrandProductTabAdapter(fm: FragmentManager) : XBaseFragmentAdapter(fm) {
    private var pageKey: String? = ""
    var sourceId: String? = ""
    var brandId: String? = ""
    var tabTitles: MutableList<String> = ArrayList()
    var productId: String? = ""
    override fun getItem(position: Int): Fragment {
        // The position indexes tabTitles directly, so an index past the end throws. Any title
        // other than the three known ones falls back to the product page.
        return when (tabTitles[position]) {
            "口碑" -> RateFragment.newInstance("", productId, true)
            "素材" -> MaterialCardFragment.newInstance("", sourceId, false).also { it.submitEnabled = true }
            "商品" -> BrandDetailProductFragment.newInstance(brandId ?: "")
            else -> BrandDetailProductFragment.newInstance(brandId ?: "")
        }
    }

    override fun getCount(): Int {
        return tabTitles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles[position]
    }
}
