/*
 * Backs a two-page ViewPager, with one DrawerFragment per position and the sale and pre tab titles
 * read from string resources. Before creating a page, getItem looks in the FragmentManager for a
 * fragment registered under the tag built from the pager id and the position.
 */
package com.torvilia.xretail.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.torvilia.xretail.home.R;
import com.torvilia.xretail.home.fragment.DrawerFragment;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.analyse.BaseFragmentAdapter;
import com.valsaro.minebex.utils.DensityUtils;

public class DrawerFragmentAdapter extends BaseFragmentAdapter {
    private final FragmentManager fragmentManager;
    private final ViewPager viewPager;

    public DrawerFragmentAdapter(FragmentManager fm, ViewPager viewPager) {
        super(fm);
        this.fragmentManager = fm;
        this.viewPager = viewPager;
    }

    @Override
    public Fragment getItem(int position) {
        // Look for a fragment the FragmentManager already holds under this pager's tag for this position,
        // so the page is not built twice.
        String tag = DensityUtils.makeFragmentName(viewPager.getId(), (long) position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // The position is passed to newInstance, so page 0 and page 1 get distinct fragments.
        if (fragment == null) fragment = DrawerFragment.newInstance(position);
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at two pages, matching the two titled cases in getPageTitle.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        switch (position) {
            case 0:
                title = AppContext.getApplication().getString(R.string.home_drawer_item_tab_sale);
                break;
            case 1:
                title = AppContext.getApplication().getString(R.string.home_drawer_item_tab_pre);
                break;
            // Any position other than 0 or 1 falls back to the sale title.
            default:
                title = AppContext.getApplication().getString(R.string.home_drawer_item_tab_sale);
        }
        return title;
    }
}
