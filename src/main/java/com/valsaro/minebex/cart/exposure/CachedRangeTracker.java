/*
 * Collects exposure data for the recommendation rows that are visible in a pull-to-refresh list
 * and writes their ids into the caller's map. Visible list positions are turned into adapter
 * positions and trimmed at the adapter's end. They are then filtered by shouldSkip and clamped by
 * adjustStart and adjustEnd from VisibleRangeTracker. The clamped range is merged with the range
 * saved on the previous call, reported, then saved. Saved ranges sit in a static map, so trackers
 * built for the same list and action share one ExposureRange.
 */
package com.valsaro.minebex.cart.exposure;

import android.text.TextUtils;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsaro.minebex.analyse.ExposureRange;
import com.valsaro.minebex.order.adapter.RecommendCellAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 购物车商品曝光记录，取当前Listview可见范围的
 */
public final class CachedRangeTracker extends VisibleRangeTracker {

    /**
     * The key is the list's hashCode joined with the action string, and this class only ever adds
     * entries, never removes them.
     */
    private static Map<Object, ExposureRange> rangeCache = new HashMap<>();
    private ExposureRange lastRange;
    public CachedRangeTracker(PullToRefreshListView ptrListView, String ga_userAction) {
        super(ptrListView, ga_userAction);
        String key = ptrListView.hashCode()+ga_userAction;
        if ( rangeCache.get(key) == null)
            rangeCache.put(key, new ExposureRange());
        lastRange = rangeCache.get(key);
    }

    @Override
    public final boolean collectExposureData(Map map) {
        ListView listView = listViewRef.get().getRefreshableView();
        ListAdapter adapter = listView.getAdapter();
        if (listView == null || adapter == null) {
            return false;
        }
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (!(adapter instanceof RecommendCellAdapter)) {
            return false;
        }
        RecommendCellAdapter recommendAdapter = (RecommendCellAdapter) adapter;
        // Subtracting the header count gives adapter positions. With 2 headers and rows 1 to 5
        // visible, start is -1 and end is 3, and start is then raised to 0.
        int end = listView.getLastVisiblePosition() - listView.getHeaderViewsCount();
        int start = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
        if (end > 0) {
            start = Math.max(0, start);
        }
        int count = recommendAdapter.getCount();
        // Rows past the adapter's last item belong to the footer area. With count 3 and end 4, end
        // becomes 2.
        if (start < count && end >= count) {
            end = Math.max(start, count - 1);
        }
        if (shouldSkip(start, end)) {
            return false;
        }
        Map<String, Object> data = map;
        boolean hasData = false;
        int start1 = adjustStart(start);
        int end1 = adjustEnd(end);


        String ids;
        String recomIds;
        // The new range is merged with the saved one. Saved 3..8 and now 1..6 reports 1..8, while
        // saved 3..8 and now 5..10 reports 3..10.
        if (lastRange.lastPosition == end1 && lastRange.firstPosition == start1) {
            ids = recommendAdapter.getActivityIds(start1, end1);
            recomIds = recommendAdapter.getRecomIds(start1, end1);
        } else if (start1 <= lastRange.firstPosition && end1 <= lastRange.lastPosition) {//向上滑动
            ids = recommendAdapter.getActivityIds(start1, lastRange.lastPosition);
            recomIds = recommendAdapter.getRecomIds(start1, lastRange.lastPosition);
        } else {//向下滑动
            ids = recommendAdapter.getActivityIds(lastRange.firstPosition, end1);
            recomIds = recommendAdapter.getRecomIds(lastRange.firstPosition, end1);
        }

        lastRange.lastPosition = end1;
        lastRange.firstPosition = start1;

        if (!TextUtils.isEmpty(ids)) {
            data.put("ids", ids);
            hasData = true;
        }

        if (!TextUtils.isEmpty(recomIds)) {
            try {
                // A string made only of commas splits to an empty array, so index 0 would throw,
                // and the catch then leaves recom_id unset.
                data.put("recom_id", recomIds.split(",")[0]);
            } catch (Exception e) {
            }
            data.put("recom_ids", recomIds);
        }

        // Only ids set the return value, so recommendation ids on their own give false.
        return hasData;
    }
}
