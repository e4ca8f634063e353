/*
 * Hosts the invitation-promote screen routed at xr/store/invitation_promote: a top bar whose back
 * arrow acts as the back key, and a tabbed ViewPager whose pages come from
 * StoreInvitationTabAdapter. The distributionOpen and iid extras are read from the intent and
 * handed to that adapter.
 */
package com.torvilia.xretail.store.invitation

import android.os.Bundle
import android.view.View
import com.minebex.android.hbrouter.HBRouter
import com.minebex.android.hbrouter.annotations.Router
import com.minebex.android.hbview.topbar.HBTopbar
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.invitation.adapter.StoreInvitationTabAdapter
import com.valsaro.minebex.activity.BaseSwipeBackActivity
import androidx.viewpager.widget.ViewPager
import com.astuetz.PagerSlidingTabStrip

@Router(bundleName = "Store", value = ["xr/store/invitation_promote"])
class StoreInvitationPromoteActivity : BaseSwipeBackActivity() {

    private var tabAdapter: StoreInvitationTabAdapter? = null
    private var distributionOpen = false
    private var iid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useToolBarHelper(false)
        setContentView(R.layout.store_invitation_promate_activtiy)
        val topBar = findViewById<View>(R.id.top_bar) as HBTopbar
        topBar.setNavigationButton(R.drawable.ic_navibar_backarrow, object : HBTopbar.OnTopbarClickListener {
            override fun onTopbarClick(view: View?) {
                onBackPressed()
            }
        })
        // Only the value 1 turns distributionOpen on; a missing extra defaults to 0, so it stays
        // off.
        distributionOpen = HBRouter.getInt(intent.extras, "distributionOpen", 0) == 1
        iid = HBRouter.getString(intent.extras, "iid")

        val tab_view_pager = findViewById<ViewPager>(R.id.tab_view_pager)
        val tab_strip = findViewById<PagerSlidingTabStrip>(R.id.tab_strip)
        tabAdapter = StoreInvitationTabAdapter(supportFragmentManager, distributionOpen, iid)
        tab_view_pager.adapter = tabAdapter
        tab_strip?.setViewPager(tab_view_pager)
        // The tab strip shows only when distributionOpen is true; otherwise the tabs stay hidden
        // although the pager is still wired to the strip.
        ViewHelper.setVisible(tab_strip, distributionOpen)
    }
}
