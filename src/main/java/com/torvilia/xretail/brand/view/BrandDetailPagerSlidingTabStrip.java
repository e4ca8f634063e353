/*
 * Tab strip whose a() rebuilds every tab from the adapter of c_3. It takes titles from
 * TabTitleProvider when the adapter implements it and from the page titles otherwise, then marks
 * the current page's tab selected once layout has run. A float flag and a TabBarMarker are stored
 * through setters.
 */
package com.torvilia.xretail.brand.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.astuetz.PagerSlidingTabStrip;
import com.torvilia.xretail.brand.home.manager.tabbar.StickyTabBar.TabBarMarker;

public class BrandDetailPagerSlidingTabStrip extends PagerSlidingTabStrip {

    public BrandDetailPagerSlidingTabStrip(Context context) {
        super(context);
    }

    public BrandDetailPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrandDetailPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean isFloat = false;

    public void setIsFloat(boolean isFloat){
        this.isFloat = isFloat;
    }

    private TabBarMarker mainTabClickListener;

    // 重新生成标签，布局完成后选中当前页
    @Override
    public final void a() {
        b.removeAllViews();
        // The count and current item are read once before any tab is added, so the loop bound
        // reflects the adapter at the start of the rebuild.
        d = c_3.getAdapter().getCount();
        f = c_3.getCurrentItem();

        for (int i = 0; i < d; i++) {
            if (c_3.getAdapter() instanceof TabTitleProvider) {
                a(i, ((TabTitleProvider) c_3.getAdapter()).getTabTitle(i));
            } else {
                // getPageTitle must return a non-null title here, since toString is called on it.
                a(i, c_3.getAdapter().getPageTitle(i).toString());
            }
        }

        b();
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            @SuppressLint("NewApi")
            public final void onGlobalLayout() {
                // Removing the listener first makes the selection run once per rebuild rather than
                // on every later layout.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                e = c_3.getCurrentItem();
                b.getChildAt(e).setSelected(true);
                b(e, 0);
            }
        });
    }

    public void setMainTabClickListener(TabBarMarker mainTabClickListener){
        this.mainTabClickListener = mainTabClickListener;
    }
}
