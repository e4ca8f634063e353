/*
 * Registered as a host page's listener, it relays the host's start and stop to the fragment shown
 * in its ViewPager by calling PageTracker directly. The tab fragment then gets its own page_start
 * and page_end while the host is shown.
 */
package com.valsaro.minebex.analyse;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * Forwards the host page's start and stop to the tab fragment shown in its ViewPager, so a tab
 * marked with Analyse is tracked as a page of its own.
 */
public final class ViewPagerPageListener implements PageListener {
    private final ViewPager viewPager;

    public ViewPagerPageListener(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    private Fragment currentFragment() {
        // Only a ViewPagerAnalyzer exposes the current fragment; with any other pager, both
        // callbacks do nothing.
        if (viewPager instanceof ViewPagerAnalyzer) {
            return ((ViewPagerAnalyzer) viewPager).getCurrentFragment();
        }
        return null;
    }

    @Override
    public void onPageStart(PageInfo pageInfo) {
        Fragment fragment = currentFragment();
        if (fragment != null && (fragment.getClass().isAnnotationPresent(com.valsaro.minebex.analyse.annotation.Analyse.class)
                || fragment.getClass().isAnnotationPresent(com.valsaro.minebex.analyse.annotations.Analyse.class))) {
            Map<String, Object> params = PageParamCollector.getInstance().collectParams(fragment);
            if (pageInfo != null && pageInfo.params.get("tab") != null) {
                // The host's tab value overrides any tab collected from the fragment's own fields.
                params.put("tab", pageInfo.params.get("tab"));
            }
            // PageTracker still applies its own isTracked check to the fragment.
            PageTracker.getInstance().onPageStart(fragment, new HashMap<>(params));
        }
    }

    @Override
    public void onPageStop(PageInfo pageInfo) {
        Fragment fragment = currentFragment();
        // The stop is not filtered by annotation; PageTracker ignores fragments that it never
        // started.
        if (fragment != null) {
            PageTracker.getInstance().onPageStop(fragment);
        }
    }
}
