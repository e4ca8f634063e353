/*
 * Pager adapter with one ShipmentFragment per logistics record. Each page is titled by its
 * record's title, and the page count is the size of the list, which is held by reference rather
 * than copied.
 */
package com.valsaro.minebex.shipment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.valsaro.minebex.analyse.BaseFragmentAdapter;
import com.valsaro.minebex.order.model.Logistic;
import com.valsaro.minebex.utils.DensityUtils;

import java.util.List;

public class ShipFragmentAdapter extends BaseFragmentAdapter {
    private List<Logistic> logistics;
    private FragmentManager fragmentManager;
    private ViewPager viewPager;

    public ShipFragmentAdapter(FragmentManager fm, ViewPager viewPager, List<Logistic> logisticList) {
        super(fm);
        this.logistics = logisticList;
        this.fragmentManager = fm;
        this.viewPager = viewPager;
    }

    @Override public int getCount() {
        return logistics.size();
    }

    @Override public CharSequence getPageTitle(int position) {
        return logistics.get(position).title;
    }

    @Override public Fragment getItem(int position) {
        // Reuses a fragment already registered under the tag built from the pager id and position;
        // a new one for that record is created only when none is found.
        Fragment fragment = fragmentManager.findFragmentByTag(DensityUtils.makeFragmentName(viewPager.getId(), (long) position));
        return null == fragment ? ShipmentFragment.newInstance(logistics.get(position)) : fragment;
    }
}
