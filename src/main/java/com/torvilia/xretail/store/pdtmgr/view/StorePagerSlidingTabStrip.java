/*
 * Rebuilds the tab strip from the adapter of c_3, one tab per page. Titles come from
 * PageTitleProvider when the adapter implements it, and from getPageTitle otherwise. After the
 * tabs are added, a one-shot global layout listener marks the current page's tab selected and
 * calls b(e, 0).
 */
package com.torvilia.xretail.store.pdtmgr.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.astuetz.PagerSlidingTabStrip;

public class StorePagerSlidingTabStrip extends PagerSlidingTabStrip {
    public StorePagerSlidingTabStrip(Context context) {
        super(context);
    }

    public StorePagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StorePagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void a() {
        this.b.removeAllViews();
        // The page count is read once per rebuild, so an empty adapter leaves the strip with no
        // tabs.
        this.d = this.c_3.getAdapter().getCount();
        // Inside the anonymous listener, this means the listener, so the strip is kept under its
        // own name.
        StorePagerSlidingTabStrip self = this;
        this.f = this.c_3.getCurrentItem();
        for (int i = 0; i < this.d; i++) {

            if (this.c_3.getAdapter() instanceof PageTitleProvider) {
                a(i, ((PageTitleProvider) this.c_3.getAdapter()).getTitle(i));
            } else {
                // Each page title must be non-null here, since toString is called on it.
                a(i, this.c_3.getAdapter().getPageTitle(i).toString());
            }

        }
        b();

        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint({"NewApi"})
            @Override
            public final void onGlobalLayout() {
                // The listener removes itself first, so it runs for the first layout after this
                // rebuild only and not on every later layout.
                self.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                self.e = self.c_3.getCurrentItem();
                self.b.getChildAt(self.e).setSelected(true);
                self.b(self.e, 0);
            }
        });
    }
}
