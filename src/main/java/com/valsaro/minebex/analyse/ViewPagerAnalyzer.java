/*
 * Extends a pager view so that each tab change emits a page_tab_end for the previous tab and a
 * page_tab_start for the new one, and tags the enclosing page's params with the tab title. A
 * caller's page-change listener is kept aside and wrapped by an internal listener that forwards
 * every callback and then tracks selections. setAdapter tracks position 0 unless told the pages
 * are not ready yet. The last start event's map is kept between calls, so the end event can reuse
 * its fields and compute time spent. Fragments are found through the adapter, using reflection for
 * FragmentPagerAdapter.
 */
package com.valsaro.minebex.analyse;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.minebex.common.analyse.Analytics;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 可监测切换事件的ViewPager
 *
 * 页面未准备好时，需另外调用{@link ViewPagerAnalyzer#trackPageStart(int, PageInfo)}添加
 */

public class ViewPagerAnalyzer extends HackyViewPager{

    /**
     * Static, so it holds the tab most recently started by any instance.
     */
    public static String currentTabName;
    /**
     * When true, selections and setAdapter emit no tab events; direct calls to trackPageStart from
     * subclasses do not check it.
     */
    public boolean trackingDisabled = false;
    /**
     * Index of the last started tab; endCurrentPage only ends a tab while this index is inside the
     * adapter's range.
     */
    private int currentPosition;
    /**
     * Extra entries merged into every page_tab_start map last, so they override keys of the same
     * name.
     */
    private Map additionMap;
    private Object pageBelong;
    /**
     * The map sent with the last page_tab_start; page_tab_end reuses it, and the next start reads
     * its tab as source_tab.
     */
    private HashMap<String, Object> lastEventMap;
    /**
     * The caller's listener; setOnPageChangeListener gives the pager internalPageListener instead,
     * which forwards to this one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private ViewPager.OnPageChangeListener internalPageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (ViewPagerAnalyzer.this.pageChangeListener!= null) {
                ViewPagerAnalyzer.this.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public final void onPageSelected(int position) {
            if (ViewPagerAnalyzer.this.pageChangeListener != null) {
                ViewPagerAnalyzer.this.pageChangeListener.onPageSelected(position);
            }

            // The caller is notified first, and tracking then runs only if an adapter is set.
            if (getAdapter() != null) {
                trackPageSelected(position);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            if (ViewPagerAnalyzer.this.pageChangeListener != null) {
                ViewPagerAnalyzer.this.pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };
    private boolean adapterBeforePageReady;
    /**
     * Bound to the Looper of the thread that constructs the view, and used by draw to retry.
     */
    private Handler handler = new Handler();

    public ViewPagerAnalyzer(Context paramContext) {
        super(paramContext);
        currentPosition = 0;
        setTag("view_Pager");
    }

    public ViewPagerAnalyzer(Context paramContext,
                             AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        currentPosition = 0;
        setTag("view_Pager");
    }

    public void setAdditionMap(Map additionMap) {
        this.additionMap = additionMap;
    }

    /**
     * 为 true 时，setAdapter 不会自动记录第一个页面的切换事件
     */
    public void setThisViewPageAdapterBeforePageReady(boolean adapterBeforePageReady) {
        this.adapterBeforePageReady = adapterBeforePageReady;
    }

    @Override
    public void setAdapter(PagerAdapter paramPagerAdapter) {
        super.setAdapter(paramPagerAdapter);
        // trackPageStart 依赖 Adapter, 故初始化放在Adapter之后
        if (!adapterBeforePageReady) {
            // Position 0 is tracked as the starting tab, whatever item is actually current.
            trackPageSelected(0);
        }
    }

    @Override
    public void setOnPageChangeListener(
            ViewPager.OnPageChangeListener paramOnPageChangeListener) {
        this.pageChangeListener = paramOnPageChangeListener;
        // Only one external listener is kept, so a second call replaces the first.
        super.setOnPageChangeListener(this.internalPageListener);
    }

    public void setPageBelong(Object pageBelong) {
        this.pageBelong = pageBelong;
    }

    /**
     * Ends the previous tab before starting the new one. Exceptions are printed and swallowed so
     * tracking does not interrupt paging; e.g. setAdapter(null) fails inside endCurrentPage and is
     * caught here.
     */
    private void trackPageSelected(int position) {
        if (trackingDisabled) {
            return;
        }
        try {
            endCurrentPage();

            trackPageStart(position, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Fragment getCurrentFragment() {
        return findFragment(getCurrentItem(), false);
    }

    /**
     * Returns the fragment for pos, or null. With force set, a FragmentPagerAdapter that has no
     * tagged fragment falls back to getItem(pos).
     */
    private Fragment findFragment(int pos, boolean force) {
        try {
            PagerAdapter adapter = getAdapter();
            Fragment fragment = null;
            if (null != adapter) {
                if (adapter instanceof FragmentPagerAdapter) {
                    // FragmentPagerAdapter 以 "android:switcher:" + viewId + ":" + pos 作为 Fragment 的标签，据此可找到对应页面
                    Field fieldMFragmentManager = FragmentPagerAdapter.class.getDeclaredField("mFragmentManager");
                    // The adapter's private mFragmentManager field is read by reflection; if the
                    // field is missing, the catch below returns null.
                    fieldMFragmentManager.setAccessible(true);
                    FragmentManager fragmentManager = (FragmentManager) fieldMFragmentManager.get(adapter);
                    if (fragmentManager != null) {
                        final String mTag = "android:switcher:" + getId() + ":" + pos;
                        fragment = fragmentManager.findFragmentByTag(mTag);
                    }
                } else if (adapter instanceof FragmentStatePagerAdapter) {
                    // instantiateItem returns the fragment the adapter holds for pos, or creates
                    // one.
                    Object item = ((FragmentStatePagerAdapter) adapter).instantiateItem(this, pos);
                    fragment = (Fragment) item;
                }
                if (force && null == fragment && adapter instanceof FragmentPagerAdapter) {
                    fragment = ((FragmentPagerAdapter) adapter).getItem(pos);
                }
            }
            return fragment;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // A StackOverflowError while drawing is swallowed, and the view is redrawn 5 ms later
        // through the handler.
        try {
            super.draw(canvas);
        } catch (StackOverflowError error) {
            // 延迟再绘制
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            }, 5L);
        }
    }

    /**
     * 记录切换到指定页面的 page_tab_start 事件
     *
     * @param position 待切换到的page索引
     * @param originPageInfo 为空时根据页面的 Fragment 查找
     */
    protected void trackPageStart(final int position, PageInfo originPageInfo) {
        HashMap<String, Object> infoMap = new HashMap<String, Object>();

        // A null fragment ends tracking here and leaves lastEventMap and currentPosition
        // unchanged, so the next selection ends the earlier tab again with a longer tp.
        Fragment fragment = findFragment(position, true);
        if (fragment == null) {
            return;
        }
        // A null title becomes the string "null" through String.valueOf.
        String tabName = String.valueOf(getAdapter().getPageTitle(position));
        infoMap.put("tab", tabName);
        currentTabName = tabName;
        // Page lookup order: the page given by the caller, then the one registered for the
        // fragment, then the tracker's current page.
        PageInfo pageInfo = originPageInfo;
        if (pageInfo == null) {
            pageInfo = PageInfoManager.getInstance().getPageInfo(fragment);
            if (null == pageInfo) {
                // 上层页面
                pageInfo = PageTracker.getInstance().currentPage;
            }
        }
        if (pageInfo != null) {
            pageInfo.params.put("tab", tabName);
        }

        infoMap.put("start_timestamp", System.currentTimeMillis());

        // Only an active current page gets the tab, adds its router to the event and is updated
        // through AnalyseManager.
        PageInfo currentPageInfo = PageTracker.getInstance().currentPage;
        if (currentPageInfo != null && currentPageInfo.isActive()) {
            currentPageInfo.params.put("tab", tabName);
            infoMap.put("router", currentPageInfo.router);
            AnalyseManager.updatePage(PageTracker.getInstance().findPage(currentPageInfo),
                    infoMap);
        }

        if (lastEventMap != null) {
            // The previous start's tab becomes source_tab; the first start after construction has
            // none.
            infoMap.put("source_tab", lastEventMap.get("tab"));
        }

        if (additionMap != null) {
            infoMap.putAll(additionMap);
        }

        Analytics.getInstance().track("page_tab_start", infoMap);
        // Kept so the next endCurrentPage can time this tab.
        lastEventMap = infoMap;
        currentPosition = position;
    }

    protected final void endCurrentPage() {
        // Checks currentPosition against the adapter, which must be set. tp is now minus
        // start_timestamp, e.g. a tab started at 1,000 ms and ended at 4,500 ms gives 3,500. The
        // tp key is added to the same map the start event was tracked with.
        if ((currentPosition >= 0) && (currentPosition < getAdapter().getCount())) {
            if (lastEventMap != null) {
                lastEventMap.put("tp", System.currentTimeMillis() - (Long) lastEventMap.get("start_timestamp"));
                Analytics.getInstance().track("page_tab_end", lastEventMap);
            }
        }
    }
}
