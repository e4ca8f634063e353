/*
 * Keeps an ordered list of the pages started and not stopped, with the newest as currentPage.
 * onPageStart looks up or creates the page's PageInfo through PageInfoManager, merges params and
 * moves the entry to the end. It then notifies the monitor, the page's listeners and Analytics.
 * onPageStop removes the entry, falls back to the newest remaining page and reports page_end with
 * the time shown. List and field updates run under the tracker's lock, and the notifications run
 * outside it.
 */
package com.valsaro.minebex.analyse;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.minebex.common.analyse.Analytics;
import com.valsaro.minebex.analyse.annotation.AnalysePage;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.analyse.annotations.PageTag;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracks which page is shown. A page (activity or fragment) reports onPageStart when it is shown
 * and onPageStop when it is hidden; each gives a page_start or page_end event, tells the page's
 * own listeners (its getPageListener()) and the page monitor.
 */
public final class PageTracker {
    private static PageTracker instance;

    /** The page shown now; currentPageInfo is the same page. */
    public PageInfo currentPage;
    public PageInfo currentPageInfo;
    /** When the last page started, -1 after the app (re)starts. */
    public long lastTimestamp = -1L;
    /** A page is shown now. */
    public boolean active;
    /** Set when the shown pages should be reported on the next sys_stop. */
    public boolean pendingReport;

    /**
     * Kept in start order; a restarted page is moved to the end, so the last entry is the most
     * recent start.
     */
    private final List<PageInfo> pages = new ArrayList<>();

    public static synchronized PageTracker getInstance() {
        if (instance == null) {
            instance = new PageTracker();
        }
        return instance;
    }

    /** The pages started and not stopped, oldest first. */
    public synchronized List<PageInfo> getPages() {
        // Returns a copy, so callers can iterate it without holding the lock.
        return new ArrayList<>(pages);
    }

    /** The started page with the same router and name as info, or null. */
    public synchronized PageInfo findPage(PageInfo info) {
        if (info == null) {
            return null;
        }
        // Searches newest first, so of two matching entries the more recent one is returned.
        for (int i = pages.size() - 1; i >= 0; i--) {
            PageInfo p = pages.get(i);
            if (p == info || (TextUtils.equals(p.router, info.router) && TextUtils.equals(p.pageName, info.pageName))) {
                return p;
            }
        }
        return null;
    }

    public void onPageStart(Object page) {
        onPageStart(page, PageParamCollector.getInstance().collectParams(page));
    }

    public void onPageStart(Object page, Map<String, Object> params) {
        // Null or untracked pages are ignored: no PageInfo is created and no event is sent.
        if (page == null || !isTracked(page)) {
            return;
        }
        // The same page object reuses its PageInfo, so params from earlier starts stay and new
        // ones are merged over them.
        PageInfo info = PageInfoManager.getInstance().getPageInfo(page);
        if (info == null) {
            info = new PageInfo();
            info.pageRef = new WeakReference<>(page);
            info.pageName = pageName(page);
            info.router = router(page);
            PageInfoManager.getInstance().putPageInfo(page, info);
        }
        if (params != null) {
            info.params.putAll(params);
        }
        info.startTime = System.currentTimeMillis();
        info.active = true;
        synchronized (this) {
            // Removing before adding moves a restarted page to the end instead of listing it
            // twice.
            pages.remove(info);
            pages.add(info);
            currentPage = info;
            currentPageInfo = info;
            lastTimestamp = info.startTime;
            active = true;
            pendingReport = true;
        }
        if (AnalyseManager.getInstance().pageMonitor != null) {
            AnalyseManager.getInstance().pageMonitor.onPageStart(info);
        }
        for (PageListener listener : listeners(page)) {
            listener.onPageStart(info);
        }
        Analytics.getInstance().track("page_start", info.toMap());
    }

    public void onPageStop(Object page) {
        PageInfo info = PageInfoManager.getInstance().getPageInfo(page);
        // A page that was never started, or is already stopped, is ignored, so a second stop sends
        // no further page_end.
        if (info == null || !info.active) {
            return;
        }
        info.active = false;
        synchronized (this) {
            pages.remove(info);
            if (currentPage == info) {
                // Example: with pages [A, B] and B current, stopping B makes A current, and then
                // stopping A leaves null. Stopping a page that is not current leaves currentPage
                // unchanged.
                currentPage = pages.isEmpty() ? null : pages.get(pages.size() - 1);
                currentPageInfo = currentPage;
            }
            active = !pages.isEmpty();
        }
        if (AnalyseManager.getInstance().pageMonitor != null) {
            AnalyseManager.getInstance().pageMonitor.onPageStop(info);
        }
        for (PageListener listener : listeners(page)) {
            listener.onPageStop(info);
        }
        reportPageEnd(info);
    }

    static void reportPageEnd(PageInfo info) {
        Map<String, Object> map = info.toMap();
        // tp is in milliseconds of wall-clock time since the last start; PendingPagesTask resets
        // startTime after this call, so the next page_end counts from then.
        map.put("tp", System.currentTimeMillis() - info.startTime);
        Analytics.getInstance().track("page_end", map);
    }

    @SuppressWarnings("unchecked")
    private static List<PageListener> listeners(Object page) {
        try {
            // getMethod finds only public methods, inherited ones included. A page without
            // getPageListener gets an empty list, and list elements that are not PageListener are
            // dropped.
            Method method = page.getClass().getMethod("getPageListener");
            Object result = method.invoke(page);
            if (result instanceof List) {
                List<PageListener> list = new ArrayList<>();
                for (Object o : (List<Object>) result) {
                    if (o instanceof PageListener) {
                        list.add((PageListener) o);
                    }
                }
                return list;
            }
        } catch (NoSuchMethodException ignored) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    private static boolean isTracked(Object page) {
        Class<?> cls = page.getClass();
        PageTrack t1 = cls.getAnnotation(PageTrack.class);
        if (t1 != null) {
            // The older PageTrack takes precedence when present, and all three of its flags must
            // be true.
            return t1.enabled() && t1.enable() && t1.b();
        }
        com.valsaro.minebex.analyse.annotations.PageTrack t2 =
                cls.getAnnotation(com.valsaro.minebex.analyse.annotations.PageTrack.class);
        if (t2 != null) {
            return t2.enabled() && t2.trackEnabled();
        }
        PageTag tag = cls.getAnnotation(PageTag.class);
        // A page with none of these annotations is tracked.
        return tag == null || tag.enabled();
    }

    static String pageName(Object page) {
        Class<?> cls = page.getClass();
        String name = null;
        PageTrack t1 = cls.getAnnotation(PageTrack.class);
        if (t1 != null) {
            // Name precedence is older PageTrack, newer PageTrack, PageTag, AnalysePage, then the
            // simple class name. Example: only PageTag("home") gives "home".
            name = first(t1.value(), t1.name(), t1.pageName(), t1.a());
        }
        com.valsaro.minebex.analyse.annotations.PageTrack t2 =
                cls.getAnnotation(com.valsaro.minebex.analyse.annotations.PageTrack.class);
        if (name == null && t2 != null) {
            name = first(t2.value(), t2.name(), t2.pageName());
        }
        PageTag tag = cls.getAnnotation(PageTag.class);
        if (name == null && tag != null) {
            name = first(tag.value());
        }
        AnalysePage ap = cls.getAnnotation(AnalysePage.class);
        if (name == null && ap != null) {
            name = first(ap.value());
        }
        return name != null ? name : cls.getSimpleName();
    }

    /** The route the page was opened with ("analyse_target" or "router" in its extras). */
    static String router(Object page) {
        Bundle extras = null;
        if (page instanceof Activity && ((Activity) page).getIntent() != null) {
            extras = ((Activity) page).getIntent().getExtras();
        } else if (page instanceof Fragment) {
            extras = ((Fragment) page).getArguments();
        }
        if (extras == null) {
            return null;
        }
        String router = extras.getString("analyse_target");
        // analyse_target wins over router when both are present; a page without extras has no
        // router.
        return router != null ? router : extras.getString("router");
    }

    private static String first(String... values) {
        for (String v : values) {
            if (!TextUtils.isEmpty(v)) {
                return v;
            }
        }
        return null;
    }

    Map<String, Object> currentParams() {
        // Reads the field once, so the null check and toMap use the same page; with no current
        // page the result is an empty map.
        PageInfo page = currentPage;
        return page != null ? page.toMap() : new HashMap<String, Object>();
    }
}
