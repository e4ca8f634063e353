package com.valsaro.minebex.analyse;

import android.text.TextUtils;

import com.minebex.common.analyse.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The shared part of the list exposure trackers: which page-track data each loaded item came
 * with, and the list_show event for a range of items.
 */
final class ExposureSupport {
    /**
     * One per list: a page makes its trackers again on each start and stop (getPageListener), and
     * each one keeps what the earlier ones were given.
     */
    private static final Map<Object, ExposureSupport> perList = new WeakHashMap<>();

    /** the loaded items in order (AnalyseListener's positions index them) */
    final List<Object> items = new ArrayList<>();
    /** item -> page track data of the load that brought it */
    final Map<Object, Object> trackData = new IdentityHashMap<>();
    /** items already reported in this page view */
    final Map<Object, Boolean> shown = new IdentityHashMap<>();

    static ExposureSupport of(Object list) {
        ExposureSupport support = perList.get(list);
        if (support == null) {
            support = new ExposureSupport();
            perList.put(list, support);
        }
        return support;
    }

    void onLoaded(boolean refresh, String pageTrackData, List<?> items) {
        if (refresh) {
            trackData.clear();
            shown.clear();
        }
        if (items == null) {
            return;
        }
        for (Object item : items) {
            if (item != null) {
                trackData.put(item, pageTrackData != null ? pageTrackData : "");
            }
        }
    }

    Object getTrackData(Object item) {
        return item == null ? null : trackData.get(item);
    }

    /**
     * Reports the not yet reported IdAnalyse items of the list as one list_show per track data.
     */
    void report(List<?> items, Map<String, ?> params) {
        HashMap<Object, IdAnalyse.PagedToStringList> paged = new HashMap<>();
        for (Object item : items) {
            if (!(item instanceof IdAnalyse) || shown.containsKey(item)) {
                continue;
            }
            shown.put(item, Boolean.TRUE);
            // Wrapper items look up their inner items; all of them share the wrapper's track data.
            final Object data = trackData.containsKey(item) ? trackData.get(item) : "";
            Map<Object, Object> keys = new HashMap<Object, Object>() {
                @Override
                public Object get(Object key) {
                    return data;
                }
            };
            ((IdAnalyse) item).fillPagedMap(keys, paged);
        }
        for (Map.Entry<Object, IdAnalyse.PagedToStringList> entry : paged.entrySet()) {
            String ids = entry.getValue().toString();
            if (TextUtils.isEmpty(ids)) {
                continue;
            }
            Map<String, Object> event = new HashMap<>();
            if (params != null) {
                event.putAll(params);
            }
            PageInfo page = PageTracker.getInstance().currentPage;
            if (!event.containsKey("router") && page != null && page.router != null) {
                event.put("router", page.router);
            }
            event.put("ids", ids);
            Object data = entry.getKey();
            if (data != null && !"".equals(data)) {
                event.put("page_track_data", data);
            }
            Analytics.getInstance().track("list_show", event);
        }
    }
}
