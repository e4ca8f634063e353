/*
 * A view pager that lets several page-change listeners receive events and keeps tracking
 * exceptions from escaping. Each call to setOnPageChangeListener appends to a list and registers
 * one internal listener with the superclass. That internal listener fans every scroll, selection
 * and state event out to the list, in the order the listeners were added. selectPage lets a caller
 * record a fresh start for the page already shown.
 */
package com.torvilia.xretail.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.valsaro.minebex.analyse.PageInfo;
import com.valsaro.minebex.analyse.ViewPagerAnalyzer;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持多个页面切换监听器的view pager
 */

public class MultiListenerViewPager extends ViewPagerAnalyzer {

    private List<OnPageChangeListener> listeners = new ArrayList<>();

    public MultiListenerViewPager(Context context) {
        super(context);
    }

    public MultiListenerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Listeners are never removed or replaced here. Adding the same one twice makes it receive
        // each event twice, and null entries are kept but skipped when events are dispatched.
        listeners.add(listener);
        // Registering the same internal listener on every call means the superclass only ever
        // holds the fan-out listener.
        super.setOnPageChangeListener(internalPageListener2);
    }

    private OnPageChangeListener internalPageListener2 = new OnPageChangeListener() {
        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            for (OnPageChangeListener listener : listeners) {
                if (listener != null) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }
        }

        @Override
        public final void onPageSelected(int position) {
            for (OnPageChangeListener listener : listeners) {
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            for (OnPageChangeListener listener : listeners) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        }
    };

    @Override
    public final void trackPageStart(int position, PageInfo curPageInfo) {
        // Exceptions from the superclass's tracking are printed and swallowed, so a tracking
        // failure does not propagate into page changes.
        try {
            super.trackPageStart(position, curPageInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the page at position. A change of page records its start as any page change does;
     * when the page is already shown (its tabs were just replaced), its start is recorded anew with
     * pageInfo (null: the page's own).
     */
    public void selectPage(int position, PageInfo pageInfo) {
        if (getCurrentItem() != position) {
            setCurrentItem(position, false);
            return;
        }
        // The method stops before closing the current record when there is no adapter, the
        // position is out of range or tracking is off.
        if (getAdapter() == null || getAdapter().getCount() <= position || trackingDisabled) {
            return;
        }
        try {
            // The current record is closed first so that the new start counts as a separate visit.
            // A failure here is printed, and the new start still goes ahead.
            endCurrentPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        trackPageStart(position, pageInfo);
    }
}
