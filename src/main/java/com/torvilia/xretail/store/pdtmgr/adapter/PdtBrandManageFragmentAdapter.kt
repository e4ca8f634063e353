/*
 * Supplies a two-tab fragment pager whose pages are PdtBrandManageTabFragment instances. getItem
 * builds each page with a one-based tab type in its arguments. instantiateItem gives the tab label
 * to whichever fragment the base adapter returns. getTitle adds an optional bracketed suffix for
 * the two tabs.
 */
package com.torvilia.xretail.store.pdtmgr.adapter

import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.torvilia.xretail.store.pdtmgr.fragment.PdtBrandManageTabFragment
import com.torvilia.xretail.store.pdtmgr.view.PageTitleProvider

class PdtBrandManageFragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm), PageTitleProvider {
    companion object {
        const val TAB_TYPE_KEY = "tabType"
    }

    private val tabs: ArrayList<String> = arrayListOf()
    var firstTabSuffix:String = ""
    var secondTabSuffix:String = ""

    init {
        tabs.add("")
        tabs.add("")

        firstTabSuffix = ""
        secondTabSuffix = ""
    }


    override fun getItem(position: Int): Fragment {
        val args = Bundle()
        // Type is position plus one, so positions 0 and 1 become types 1 and 2.
        args.putInt(TAB_TYPE_KEY, position+1)
        val fragment = PdtBrandManageTabFragment()
        fragment.arguments = args
        return fragment
    }

    override fun getCount(): Int = tabs.size

    override fun getPageTitle(position: Int) = tabs[position]

    /**
     * The base call can return a fragment the FragmentManager already holds instead of calling
     * getItem, so the label is set here on every instantiation.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val f = super.instantiateItem(container, position)
        if(f is PdtBrandManageTabFragment){
            f.tab = tabs[position]
        }
        return f
    }

    /**
     * With a label L and firstTabSuffix 3, position 0 yields L(3).
     */
    override fun getTitle(position: Int): String {
        when(position){
            0 ->{
                return if (!TextUtils.isEmpty(firstTabSuffix)) "${tabs[position]}($firstTabSuffix)" else tabs[position]
            }
            1 ->{
                return if (!TextUtils.isEmpty(secondTabSuffix)) "${tabs[position]}($secondTabSuffix)" else tabs[position]
            }
        }
        // Any position other than 0 or 1 gets an empty title.
        return ""
    }
}
