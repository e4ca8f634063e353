/*
 * Counts items of a RecyclerView as shown. Loaded pages are appended to an item list held by a
 * per-view ExposureSupport. Whenever scrolling settles, the page stops or expose is called, the
 * visible positions are mapped into that list and passed to the support's report, which sends each
 * item once per page view. A page start forgets what was reported, and a refresh load also clears
 * the items and their track data.
 */
package com.valsaro.minebex.analyse;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Exposure tracker of a pull-to-refresh RecyclerView: reports the loaded items the user has seen
 * (list_show with their ids) when the list stops scrolling, on {@link #expose()} and when the page
 * stops. Items are given by the on...Loaded methods, positions index the loaded items.
 */
public class AnalyseListener implements PageListener {
    protected final WeakReference<PullToRefreshRecyclerView> viewRef;
    public Map<String, Object> extraParams;
    public Map<String, Object> params;

    private final ExposureSupport support;
    private final List<Object> items;

    public AnalyseListener(PullToRefreshRecyclerView view) {
        viewRef = new WeakReference<>(view);
        // The support and its items list are shared by every listener made for the same view, so a
        // tracker rebuilt for the page keeps what earlier ones loaded.
        support = ExposureSupport.of(view);
        items = support.items;
        RecyclerView recyclerView = view != null ? view.getRefreshableView() : null;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView rv, int newState) {
                    // Idle means the drag or fling has ended, so only rows that came to rest are
                    // reported.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        expose();
                    }
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    public void setExtraParams(Map<String, ?> extraParams) {
        this.extraParams = (Map<String, Object>) extraParams;
    }

    public void onDataLoaded(boolean refresh, String pageTrackData, List<?> list) {
        // A refresh replaces the list, and the support clears its track data and reported set on
        // the same flag.
        if (refresh) {
            items.clear();
        }
        if (list != null) {
            items.addAll(list);
        }
        support.onLoaded(refresh, pageTrackData, list);
    }

    public void onListLoaded(boolean refresh, String pageTrackData, List<?> list) {
        onDataLoaded(refresh, pageTrackData, list);
    }

    public void trackExposure(boolean refresh, String pageTrackData, List<?> list) {
        onDataLoaded(refresh, pageTrackData, list);
    }

    public void trackPage(boolean refresh, String pageTrackData, List<?> list) {
        onDataLoaded(refresh, pageTrackData, list);
    }

    /** The first position that counts as an item; subclasses skip header rows. */
    public int clampCount(int firstVisibleItem) {
        return firstVisibleItem;
    }

    /** Reports the visible items not reported yet. */
    public void expose() {
        PullToRefreshRecyclerView view = viewRef.get();
        RecyclerView recyclerView = view != null ? view.getRefreshableView() : null;
        if (recyclerView == null || items.isEmpty()) {
            return;
        }
        int[] range = visibleRange(recyclerView.getLayoutManager());
        if (range == null) {
            return;
        }
        // The clamps keep the sublist inside the items. With rows 3 to 12 visible and 10 items
        // loaded, start 3 and end 9 report items 3 to 9; rows past the loaded data, such as a
        // footer, are dropped.
        int start = Math.max(0, clampCount(range[0]));
        int end = Math.min(range[1], items.size() - 1);
        if (start > end) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        if (extraParams != null) {
            // extraParams are put after params, so on a shared key the extra value wins.
            map.putAll(extraParams);
        }
        support.report(items.subList(start, end + 1), map);
    }

    private static int[] visibleRange(RecyclerView.LayoutManager manager) {
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) manager;
            return new int[]{llm.findFirstVisibleItemPosition(), llm.findLastVisibleItemPosition()};
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sgm = (StaggeredGridLayoutManager) manager;
            int[] first = sgm.findFirstVisibleItemPositions(null);
            int[] last = sgm.findLastVisibleItemPositions(null);
            // The range runs from the smallest first row to the largest last row. A span with no
            // row gives -1; expose lifts a -1 start to 0, and an end of -1 makes start exceed end,
            // so nothing is reported.
            int min = Integer.MAX_VALUE;
            int max = -1;
            for (int p : first) {
                min = Math.min(min, p);
            }
            for (int p : last) {
                max = Math.max(max, p);
            }
            return new int[]{min, max};
        }
        // Other layout managers give no range, so expose reports nothing for them.
        return null;
    }

    @Override
    public void onPageStart(PageInfo pageInfo) {
        // Clearing the reported set lets the same items be reported again in the new page view.
        support.shown.clear();
    }

    @Override
    public void onPageStop(PageInfo pageInfo) {
        expose();
    }
}
