/*
 * Pager adapter with one or two tabs. The first tab always exists, and the second exists only when
 * showMyBranchTab is true. Each page is a new StoreInvitationPromoteFragment whose arguments carry
 * that tab's tabValue as "tabType" and the shared iid. Page titles come from the tab names.
 */
package com.torvilia.xretail.store.invitation.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.torvilia.xretail.store.invitation.StoreInvitationPromoteFragment
import com.torvilia.xretail.store.invitation.model.StoreInvitationTabModel
import com.valsaro.minebex.analyse.BaseFragmentAdapter

class StoreInvitationTabAdapter constructor(fm: FragmentManager, showMyBranchTab: Boolean, private var iid: String?) : BaseFragmentAdapter(fm) {
    private val tabs = ArrayList<StoreInvitationTabModel>()
    init {
        tabs.add(StoreInvitationTabModel("转发给星禾掌柜", 0))
        if (showMyBranchTab) {
            tabs.add(StoreInvitationTabModel("转发给我的分店", 1))
        }
        // Runs after the tab list is filled, so the first count the pager reads already includes
        // the optional second tab.
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        val fragment = StoreInvitationPromoteFragment()
        val bundle = Bundle()
        // Tab values 0 and 1 become the fragment's tabType. SharePosterView uses the same number
        // to name its poster file.
        bundle.putInt("tabType", tabs[position].tabValue)
        bundle.putString("iid", iid)
        fragment.arguments = bundle
        return fragment
    }

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabs[position].tabName
    }
}
