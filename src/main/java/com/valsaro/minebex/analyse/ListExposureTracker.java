/*
 * Reports a ListView's exposure when the page stops. expose builds the event params, then
 * collectExposureData reads the visible data rows from the adapter and adds their ids and track
 * data; list_show is sent only if it found something. Reported items and load track data live in
 * an ExposureSupport shared by the trackers of the same list, so a rebuilt tracker neither forgets
 * loads nor reports an item twice in one page view. The adjust and skip hooks let subclasses
 * narrow the range.
 */
package com.valsaro.minebex.analyse;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.minebex.common.analyse.Analytics;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Exposure tracker of a pull-to-refresh ListView: when the page stops, collects what was visible
 * (subclasses narrow the range or collect other data) and reports it as list_show.
 */
public class ListExposureTracker implements PageListener {
    protected final WeakReference<PullToRefreshListView> listViewRef;
    protected final String userAction;
    public Map<String, Object> eventParams;
    public Map<String, Object> extraParams;

    private final ExposureSupport support;

    public ListExposureTracker(PullToRefreshListView listView) {
        this(listView, null);
    }

    public ListExposureTracker(PullToRefreshListView listView, String userAction) {
        this.listViewRef = new WeakReference<>(listView);
        this.userAction = userAction;
        this.support = ExposureSupport.of(listView);
    }

    @SuppressWarnings("unchecked")
    public void setEventParams(Map<String, ?> params) {
        this.eventParams = (Map<String, Object>) params;
    }

    public void onPageLoaded(boolean refresh, String pageTrackData, List<?> list) {
        support.onLoaded(refresh, pageTrackData, list);
    }

    public void setPageData(boolean refresh, String pageTrackData, List<?> list) {
        onPageLoaded(refresh, pageTrackData, list);
    }

    /** The page track data that came with item. */
    public Object getTrackData(Object item) {
        return support.getTrackData(item);
    }

    public Object transformItem(Object item) {
        return support.getTrackData(item);
    }

    public Object getExposureData(Object item) {
        return support.getTrackData(item);
    }

    public int adjustStart(int start) {
        return start;
    }

    public int adjustEnd(int end) {
        return end;
    }

    public boolean shouldSkip(int start, int end) {
        return end < start;
    }

    /**
     * Puts the ids of the visible IdAnalyse items not yet reported in this page view into map
     * ("ids") and marks them reported, with the first non-empty page track data they came with
     * ("page_track_data").
     *
     * @return whether there is anything to report
     */
    public boolean collectExposureData(Map map) {
        PullToRefreshListView ptr = listViewRef.get();
        ListView listView = ptr != null ? ptr.getRefreshableView() : null;
        if (listView == null || listView.getAdapter() == null) {
            return false;
        }
        ListAdapter adapter = listView.getAdapter();
        // Positions are taken against the wrapped adapter, so header rows are subtracted and
        // getCount counts data rows only.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // With one header, first visible 2 and last visible 8 over 5 data rows, start is 1 and end
        // is min(4, 7) = 4. An empty adapter gives end -1, which the default skip rejects.
        int start = Math.max(0, listView.getFirstVisiblePosition() - listView.getHeaderViewsCount());
        int end = Math.min(adapter.getCount() - 1,
                listView.getLastVisiblePosition() - listView.getHeaderViewsCount());
        if (shouldSkip(start, end)) {
            return false;
        }
        start = adjustStart(start);
        end = adjustEnd(end);
        StringBuilder ids = new StringBuilder();
        // The linked map keeps the track-data keys in the order fillPagedMap first added them,
        // which decides which non-empty key is picked below.
        HashMap<Object, IdAnalyse.PagedToStringList> paged = new LinkedHashMap<>();
        // The loop rechecks the count because adjustStart and adjustEnd may move the range past
        // the data.
        for (int i = start; i <= end && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof IdAnalyse) {
                String id = ((IdAnalyse) item).analyseId();
                // put returns null only the first time an item is marked, so this both records the
                // item and drops items already reported. Items with an empty id are never marked.
                if (id != null && !id.isEmpty() && support.shown.put(item, Boolean.TRUE) == null) {
                    ((IdAnalyse) item).fillPagedMap(support.trackData, paged);
                    if (ids.length() > 0) {
                        ids.append(',');
                    }
                    ids.append(id);
                }
            }
        }
        if (ids.length() == 0) {
            return false;
        }
        map.put("ids", ids.toString());
        for (Object data : paged.keySet()) {
            // An empty key stands for a load without track data, so it is passed over. Ids from
            // every key still go out together in this one event.
            if (!"".equals(data)) {
                map.put("page_track_data", data);
                break;
            }
        }
        return true;
    }

    /** Reports what is visible now. */
    public void expose() {
        Map<String, Object> map = new HashMap<>();
        // eventParams come first, then extraParams, then user_action, each overwriting a shared
        // key before it; router is only a default.
        if (eventParams != null) {
            map.putAll(eventParams);
        }
        if (extraParams != null) {
            map.putAll(extraParams);
        }
        if (userAction != null) {
            map.put("user_action", userAction);
        }
        PageInfo page = PageTracker.getInstance().currentPage;
        if (!map.containsKey("router") && page != null && page.router != null) {
            map.put("router", page.router);
        }
        if (collectExposureData(map)) {
            Analytics.getInstance().track("list_show", map);
        }
    }

    @Override
    public void onPageStart(PageInfo pageInfo) {
        // A new page view may report every item again.
        support.shown.clear();
    }

    @Override
    public void onPageStop(PageInfo pageInfo) {
        expose();
    }
}
