/*
 * Supplies one fragment per tab from a BrandTabListModel, choosing the fragment class by each
 * tab's tabType string and passing the event, item and tag identifiers into it. It provides two
 * titles: getTabTitle appends a positive count for the tab strip, while getPageTitle returns the
 * bare name. Every lookup indexes the tab list directly, so positions must be below getCount.
 */
package com.torvilia.xretail.brand.home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torvilia.xretail.brand.home.fragment.BrandOtherBaseFragment;
import com.torvilia.xretail.brand.home.fragment.BrandTabFragment;
import com.torvilia.xretail.brand.home.request.model.BrandTabData;
import com.torvilia.xretail.brand.home.request.model.BrandTabModel;
import com.torvilia.xretail.brand.material.MaterialCardFragment;
import com.torvilia.xretail.brand.rate.RateFragment;
import com.torvilia.xretail.brand.view.TabTitleProvider;
import com.valsaro.minebex.analyse.BaseFragmentStateAdapter;

import java.util.List;

public class BrandDetailTabAdapter extends BaseFragmentStateAdapter implements TabTitleProvider {

    private String eventId;
    private String iid;
    private String tagType;
    private boolean preSale;
    private List<BrandTabData> tabs;


    public BrandDetailTabAdapter(FragmentManager fm, String eventId, String iid, String tagType, BrandTabModel.BrandTabListModel brandTabListModel) {
        super(fm);
        this.eventId = eventId;
        this.iid = iid;
        this.tagType = tagType;
        // The list is taken by reference from the model. A null list reports zero tabs, but
        // getItem and the title methods throw if called with it.
        this.tabs = brandTabListModel.mBrandTabDataList;
        this.preSale = brandTabListModel.isPre;
    }

    @Override
    public Fragment getItem(int position) {
        BrandTabData brandTabData = tabs.get(position);
        // The string switch needs a non-null tabType. Any value other than the three named ones
        // goes to the generic fragment, which receives the tabType itself.
        switch (brandTabData.tabType) {
            case "all":
                return BrandTabFragment.newInstance(eventId, iid, tagType, "all");
            case "material":
                // The material and rate tabs receive only the event id, with their second argument
                // passed as null.
                return MaterialCardFragment.Factory.newInstance(eventId, null, true);
            case "rate":
                return RateFragment.newInstance(eventId, null);
            default:
                return BrandOtherBaseFragment.newInstance(eventId, iid, tagType, brandTabData.tabType);
        }
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public final String getTabTitle(int position) {
        BrandTabData tab = tabs.get(position);
        String title = tab.tabName;
        int count = tab.tabNum;
        // Example: name Shoes with tabNum 12 gives Shoes(12), while a tabNum of 0 or less leaves
        // just Shoes.
        if (count > 0) {
            title = title + "(" + count + ")";
        }
        return title;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).tabName;
    }

    public final String getTabType(int position) {
        return tabs.get(position).tabType;
    }

    // Forces pages to be recreated whenever the data set changes
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
