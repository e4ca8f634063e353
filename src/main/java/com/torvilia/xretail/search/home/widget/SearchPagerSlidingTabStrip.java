/*
 * Extends PagerSlidingTabStrip to rebuild its tab row from c_3's adapter, taking titles from
 * SearchPagerAdapter.getTabTitle when the adapter is of that type and from getPageTitle otherwise.
 * After rebuilding, it waits for one layout pass and then marks the current page's tab selected
 * and calls b with that index and 0.
 */
package com.torvilia.xretail.search.home.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.astuetz.PagerSlidingTabStrip;
import com.torvilia.xretail.search.home.adapter.SearchPagerAdapter;

public class SearchPagerSlidingTabStrip extends PagerSlidingTabStrip {

    public SearchPagerSlidingTabStrip(Context context) {
        super(context);
    }

    public SearchPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override // com.astuetz.PagerSlidingTabStrip
    public final void a() {
        // Removing the old children first means each call starts from an empty row, so tabs never
        // pile up across repeated rebuilds.
        this.b.removeAllViews();
        this.d = this.c_3.getAdapter().getCount();
        this.f = this.c_3.getCurrentItem();
        // Tabs are added in page order 0 to d-1, so child i of b matches page i, which the layout
        // listener relies on when it selects child e.
        for (int i = 0; i < this.d; i++) {
            // Checked for every tab; with a SearchPagerAdapter each title comes from its
            // getTabTitle instead of getPageTitle.
            if (this.c_3.getAdapter() instanceof SearchPagerAdapter) {
                a(i, ((SearchPagerAdapter) this.c_3.getAdapter()).getTabTitle(i));
            } else {
                a(i, this.c_3.getAdapter().getPageTitle(i).toString());
            }
        }
        b();
        // Once laid out, select the current page's tab and scroll to it
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint({"NewApi"})
            @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
            public final void onGlobalLayout() {
                // Removing itself first makes the listener fire once per a() call; without this it
                // would reselect the tab and call b again on every later layout.
                SearchPagerSlidingTabStrip.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                SearchPagerSlidingTabStrip searchPagerSlidingTabStrip = SearchPagerSlidingTabStrip.this;
                // e is read from c_3 again rather than copied from f, so a page change between a()
                // and this layout pass is still picked up.
                searchPagerSlidingTabStrip.e = searchPagerSlidingTabStrip.c_3.getCurrentItem();
                // Needs b to hold a child at index e, which holds while the current item is below
                // the page count d.
                SearchPagerSlidingTabStrip.this.b.getChildAt(SearchPagerSlidingTabStrip.this.e).setSelected(true);
                SearchPagerSlidingTabStrip searchPagerSlidingTabStrip2 = SearchPagerSlidingTabStrip.this;
                searchPagerSlidingTabStrip2.b(searchPagerSlidingTabStrip2.e, 0);
            }
        });
    }
}
