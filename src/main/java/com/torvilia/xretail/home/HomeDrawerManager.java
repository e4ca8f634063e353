package com.torvilia.xretail.home;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.torvilia.xretail.home.adapter.DrawerFragmentAdapter;
import com.torvilia.xretail.sdk.utils.AnalyticsUtils;
import com.torvilia.xretail.sdk.utils.ViewLabelUtils;
import com.torvilia.xretail.sdk.view.DrawerContentView;

/**
 * Sets up the drawer's pager, tab strip and close button.
 */
public final class HomeDrawerManager {
    DrawerLayout drawerLayout;
    private DrawerContentView navView;

    private DrawerFragmentAdapter drawerAdapter;

    public HomeDrawerManager(Fragment fragment, DrawerContentView drawerView, DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        this.navView = drawerView;

        // Drawer pages use the fragment manager that holds the fragment, not its child manager.
        drawerAdapter = new DrawerFragmentAdapter(fragment.getFragmentManager(), this.navView.viewPager);
        this.navView.viewPager.setAdapter(this.drawerAdapter);
        this.navView.tabLayout.setViewPager(this.navView.viewPager);
        final HomeDrawerManager manager = this;
        // Closing shuts the drawer on the given gravity and logs a click event.
        this.navView.closeListener = new DrawerContentView.OnCloseClickListener() {
            @Override
            public final void onClick(View view) {
                manager.drawerLayout.closeDrawer(8388613);
                AnalyticsUtils.track("event_click", new Object[]{"e_name", "首页_品牌导航浮层_关闭按钮点击"});
            }
        };
        ViewLabelUtils.setLabel(this.navView.closeView, "关闭", false);
    }
}
