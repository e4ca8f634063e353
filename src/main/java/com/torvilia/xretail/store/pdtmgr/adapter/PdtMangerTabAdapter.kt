/*
 * Builds a three-tab pager for product status lists, with one fragment per status, and keeps a
 * count string per tab for its title. init creates the tab modules and their fragments in the same
 * order, passing each status under the "type" argument. getItem and getFragment read that fixed
 * list, while decrementCount and updateTab change counts that getPageTitle then shows in
 * parentheses after the label.
 */
package com.torvilia.xretail.store.pdtmgr.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.torvilia.xretail.store.pdtmgr.cfg.PdtMgrStatus
import com.torvilia.xretail.store.pdtmgr.fragment.PdtSingleMangeTabFragment
import com.valsaro.minebex.analyse.BaseFragmentAdapter
import com.valsaro.minebex.model.MineBexBaseModel

class PdtMangerTabAdapter(fm: FragmentManager) : BaseFragmentAdapter(fm) {
    var tabModules = mutableListOf<TabModule>()
    /**
     * Index i holds the fragment for tabModules[i].
     */
    private val fragments = mutableListOf<PdtSingleMangeTabFragment>()

    init {
        tabModules.add(TabModule(PdtMgrStatus.SALING))
        tabModules.add(TabModule(PdtMgrStatus.SALE_OUT))
        tabModules.add(TabModule(PdtMgrStatus.WIDTH_DRAWN))

        tabModules.forEachIndexed { index, _ ->
            val fragment = PdtSingleMangeTabFragment()
            val bundle = Bundle()
            bundle.putSerializable("type", tabModules[index].pdtMgrStatus)
            fragment.arguments = bundle
            // Inserting at index while the list grows keeps it aligned with tabModules.
            fragments.add(index, fragment)
        }
    }

    // 对应标签的数量减一，无法解析时置为 0
    fun decrementCount(tab: PdtMgrStatus) {
        tabModules.forEach {
            if (it.pdtMgrStatus == tab) {
                // A blank or non-numeric count becomes "0", and "7" becomes "6".
                var newCount = 0L
                if (!it.count.isNullOrEmpty()) {
                    try {
                        newCount = it.count.toLong() - 1
                    } catch (e: Exception) {
                    }
                }
                it.count = newCount.toString()

                // Passes the same module, so the count is written back onto every module with this
                // status.
                updateTab(it)
            }
        }
    }

    /**
     * Relies on tabIndex matching the order tabs are added in init. A value outside 0 to 2 throws.
     */
    fun getFragment(pdtMgrStatus: PdtMgrStatus) = fragments[pdtMgrStatus.tabIndex]

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount() = tabModules.size

    override fun getPageTitle(position: Int): CharSequence = tabModules[position].toString()

    fun updateTab(tab: TabModule?) {
        tabModules.forEach { tabModule ->
            if (tabModule.pdtMgrStatus == tab?.pdtMgrStatus) {
                // A null tab matches nothing, because the module status is never null.
                tabModule.count = tab.count
            }
        }
    }

    class TabModule(type: PdtMgrStatus): MineBexBaseModel() {
        var count = ""
        var pdtMgrStatus: PdtMgrStatus = type

        override fun toString(): String {
            // An empty count shows only the label; a count of 12 shows label(12).
            return if (count.isNullOrEmpty()) {
                "${pdtMgrStatus.label}"
            } else {
                "${pdtMgrStatus.label}(${count})"
            }
        }
    }

}
