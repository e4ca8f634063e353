/*
 * Pager adapter that turns the public tab list into one page fragment per tab, titled with the
 * tab's name.
 */
package com.torvilia.xretail.bargain.home.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torvilia.xretail.bargain.category.CategoryTabFragment;
import com.torvilia.xretail.bargain.home.model.TabModel;
import com.torvilia.xretail.bargain.timelimit.TimeLimitFragment;
import com.torvilia.xretail.sdk.fragment.XBaseFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeTabAdapter extends XBaseFragmentAdapter {

    public List<TabModel> tabs = new ArrayList<>();

    public HomeTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        TabModel tabModel = tabs.get(position);
        // The tab with categoryId "1" gets a TimeLimitFragment. Every other tab gets a
        // CategoryTabFragment built from its ids and ad key.
        if (TextUtils.equals(tabModel.categoryId, "1")) {
            return new TimeLimitFragment();
        }
        return CategoryTabFragment.newInstance(tabModel.categoryId, tabModel.adId, tabModel.adKey);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).name;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // -2 is POSITION_NONE, so after notifyDataSetChanged each existing page is dropped and
        // rebuilt through getItem.
        return -2;
    }

}
