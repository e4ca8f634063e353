/*
 * Extends a sliding tab strip so its tabs can be rebuilt from the adapter held by c_3 and, when
 * asked, given equal fixed widths so a chosen number of tabs spans the screen. a() clears and
 * recreates the tabs, calls b(), and marks the current item selected once layout has run; b()
 * applies the fixed width after the parent's own step, and setTabNumInScreen reruns it when the
 * count changes.
 */
package com.torvilia.xretail.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;

public class GoodPagerTabStrip extends PagerSlidingTabStrip {
    /** How many tabs fill the screen's width; 0 leaves each tab its own width. */
    private int tabNumInScreen;

    public GoodPagerTabStrip(Context context) {
        super(context);
    }

    public GoodPagerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodPagerTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setViewPager(ViewPager pager) {
        super.setViewPager(pager);
    }

    @Override // com.astuetz.PagerSlidingTabStrip
    public final void a() {
        this.b.removeAllViews();
        // d gets the page count and f the current item; with no pages the strip is left empty and
        // no selection is scheduled.
        this.d = this.c_3.getAdapter().getCount();
        this.f = this.c_3.getCurrentItem();
        if (this.d <= 0) {
            return;
        }
        for (int i = 0; i < this.d; i++) {
            // Adapters implementing a_2 supply each tab through their own a(i); others pass the
            // page title as a string.
            if (this.c_3.getAdapter() instanceof PagerSlidingTabStrip.a_2) {
                a(i, ((PagerSlidingTabStrip.a_2) this.c_3.getAdapter()).a(i));
            } else {
                a(i, this.c_3.getAdapter().getPageTitle(i).toString());
            }
        }
        b();
        final GoodPagerTabStrip tabStrip = this;
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
            public final void onGlobalLayout() {
                // The listener removes itself first, so the selection below runs once, after the
                // next layout pass, when the tab children exist.
                tabStrip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                tabStrip.e = tabStrip.c_3.getCurrentItem();
                tabStrip.b.getChildAt(tabStrip.e).setSelected(true);
                tabStrip.b(tabStrip.e, 0);
            }
        });
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        a();
    }

    /** Gives every tab 1/num of the screen's width, so num tabs fill it. */
    public void setTabNumInScreen(int num) {
        this.tabNumInScreen = num;
        // Before c_3 is set only the count is stored; it takes effect the next time b() runs.
        if (this.c_3 != null) {
            b();
        }
        requestLayout();
    }

    @Override
    protected void b() {
        super.b();
        if (tabNumInScreen <= 0) {
            return;
        }
        // Integer division, e.g. 1080 px / 4 = 270 px per tab; 1080 / 7 gives 154 px, leaving 2 px
        // unused.
        int width = getResources().getDisplayMetrics().widthPixels / tabNumInScreen;
        for (int i = 0; i < this.b.getChildCount(); i++) {
            View tab = this.b.getChildAt(i);
            tab.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
