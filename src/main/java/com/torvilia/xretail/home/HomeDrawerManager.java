/*
 * Sets up the end-side drawer of the home screen, all within the constructor. The drawer's view
 * pager gets a fragment-backed adapter and its tab strip is bound to that pager. A click listener
 * on the holder closes the drawer and logs an analytics event.
 */
package com.torvilia.xretail.home;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.torvilia.xretail.home.adapter.DrawerFragmentAdapter;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.utils.ViewLabelUtils;
import com.torvilia.xretail.sdk.view.DrawerHolder;

public final class HomeDrawerManager {
    DrawerLayout drawerLayout;
    /**
     * Drawer content holder whose pager, tab strip, listener slot and close button are wired by
     * the constructor.
     */
    private DrawerHolder navView;

    private DrawerFragmentAdapter drawerAdapter;

    public HomeDrawerManager(Fragment fragment, DrawerHolder drawerView, DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        this.navView = drawerView;

        // The adapter takes the fragment's manager and the pager, so its pages are fragments owned
        // by the host fragment rather than by the drawer.
        drawerAdapter = new DrawerFragmentAdapter(fragment.getFragmentManager(), this.navView.viewPager);
        this.navView.viewPager.setAdapter(this.drawerAdapter);
        // The adapter is set before the tab strip is bound, so the strip attaches to a pager that
        // already has its pages.
        this.navView.tabStrip.setViewPager(this.navView.viewPager);
        final HomeDrawerManager manager = this;
        // The holder calls this listener on click; it closes the drawer held by this manager and
        // then records the close-button event.
        this.navView.listener = new DrawerHolder.DrawerClickListener() {
            @Override
            public final void onClick(View view) {
                manager.drawerLayout.closeDrawer(8388613);
                AnalyticsTracker.trackEvent("event_click", "e_name", "首页_品牌导航浮层_关闭按钮点击");
            }
        };
        ViewLabelUtils.setLabel(this.navView.closeButton, "关闭", false);
    }
}
