/*
 * Pager adapter with three fixed coupon pages, titled not used, used and expired for positions 0,
 * 1 and 2. Before creating a page, getItem looks for a fragment already registered under the
 * pager's tag for that position and reuses it, so restored fragments are not duplicated.
 */
package com.torvilia.xretail.member.coupon.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.coupon.fragment.CouponItemFragment;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.utils.DensityUtils;

public class CouponFragmentAdapter extends FragmentPagerAdapter {

    private final FragmentManager fragmentManager;
    private final ViewPager viewPager;

    public CouponFragmentAdapter(FragmentManager fm, ViewPager viewPager) {
        super(fm);
        this.fragmentManager = fm;
        this.viewPager = viewPager;
    }

    @Override
    public Fragment getItem(int position) {
        // The tag comes from DensityUtils.makeFragmentTag with the pager id; CouponActivity finds
        // its pages with the same call, so the two must stay in step.
        Fragment fragment = fragmentManager.findFragmentByTag(DensityUtils.makeFragmentTag(viewPager.getId(), position));
        if (fragment == null) {
            fragment = CouponItemFragment.newInstance(position);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Three pages in total; getPageTitle names positions 0 to 2.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return AppContext.getApplication().getString(R.string.member_activity_coupon_tab_notused);
            case 1:
                return AppContext.getApplication().getString(R.string.member_activity_coupon_tab_used);
            case 2:
                return AppContext.getApplication().getString(R.string.member_activity_coupon_tab_expired);
            // Any other position falls back to the expired title.
            default:
                return AppContext.getApplication().getString(R.string.member_activity_coupon_tab_expired);
        }
    }
}
