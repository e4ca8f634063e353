package com.valsaro.minebex.analyse;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valsaro.minebex.analyse.superclass.AnalyseFragment;

/**
 * Pager adapter that tells each tab fragment its tab title, so its page events carry the tab.
 */
public abstract class BaseFragmentStateAdapter extends FragmentStatePagerAdapter {

    public BaseFragmentStateAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof AnalyseFragment) {
            CharSequence title = getPageTitle(position);
            ((AnalyseFragment) item).setTab(title != null ? title.toString() : null);
        }
        return item;
    }
}
