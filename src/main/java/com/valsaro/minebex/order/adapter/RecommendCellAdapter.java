/*
 * Shows a list whose first rows come from a wrapped BaseAdapter and whose later rows come from the
 * tail adapter kept by CompositeAdapter. The tail becomes recommendAdapter once recommendation
 * data is set or appended. Each own-row call is forwarded to the wrapped adapter, with an empty
 * answer while it is null, and the view type count adds the tail's types to the own ones. For
 * analytics, getAnalyseData groups the IdAnalyse items of a range by their track data, and
 * getActivityIds and getRecomIds join item ids into comma-separated strings.
 */
package com.valsaro.minebex.order.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valsaro.minebex.analyse.IdAnalyse;
import com.valsaro.minebex.cart.hotplugui.cell.CartPackSellCell;
import com.valsaro.minebex.model.PageToStringHelpClass;
import com.valsaro.minebex.recommend.adapter.RecommendPairAdapter;
import com.valsaro.minebex.recommend.model.RecData;
import com.valsaro.minebex.recommend.adapter2.AppendableAdapter;
import com.valsaro.minebex.recommend.adapter2.CompositeAdapter;

import java.util.ArrayList;
import java.util.function.Function;
import java.util.HashMap;
import java.util.Map;

public final class RecommendCellAdapter extends CompositeAdapter {

    /**
     * The adapter behind the own rows; while it is null there are no own rows, and getOwnItem and
     * getOwnView give null.
     */
    public BaseAdapter adapter;

    public RecommendCellAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public final int getOwnCount() {
        return adapter != null ? adapter.getCount() : 0;
    }

    @Override
    public final Object getOwnItem(int position) {
        return adapter != null ? adapter.getItem(position) : null;
    }

    @Override
    public final long getOwnItemId(int position) {
        return adapter != null ? adapter.getItemId(position) : 0;
    }

    @Override
    public final int getOwnViewTypeCount() {
        return adapter != null ? adapter.getViewTypeCount() : 0;
    }

    /** ListView sizes its view recycler once, at setAdapter: the recommendations count before they become the tail. */
    @Override
    public int getViewTypeCount() {
        // Before setRecData or addRecData the tail is still null, so recommendAdapter stands in
        // for it here.
        AppendableAdapter tail = tailAdapter != null ? tailAdapter : recommendAdapter;
        return getOwnViewTypeCount() + (tail != null ? tail.getViewTypeCount() : 0);
    }

    @Override
    public final int getOwnItemViewType(int position) {
        return adapter != null ? adapter.getItemViewType(position) : 0;
    }

    @Override
    public final View getOwnView(int position, View convertView, ViewGroup parent) {
        return adapter != null ? adapter.getView(position, convertView, parent) : null;
    }

    @Override
    public final Object getAnalyseData(int begin, int end, Map map) {
        if (tailAdapter != null) {
            // The tail gets the same range shifted into its own positions, so with 3 own rows the
            // range 5..8 becomes 2..5; what it returns is not used.
            tailAdapter.getAnalyseData(begin - getOwnCount(),
                    end - getOwnCount(),
                    map
            );
        }
        // Nothing is reported unless there are rows past the own ones, and a range that ends
        // inside the own rows gives null.
        if (getCount() - getOwnCount() > 0) {
            if (end < getOwnCount()) {
                return null;
            }
            int count = getCount();
            // Both ends must lie in 0..count-1; the walk is inclusive and also covers any own rows
            // inside the range.
            if (begin >= 0 && begin < count && end >= 0 && end < count) {
                try {
                    // Each IdAnalyse item adds its ids to this map under its track data, so items
                    // with the same track data end up in one entry.
                    HashMap<Object, IdAnalyse.PagedToStringList> pagedMap
                            = new HashMap<Object, IdAnalyse.PagedToStringList>();
                    while (begin <= end) {
                        Object item = getItem(begin);
                        if (item instanceof IdAnalyse) {
                            ((IdAnalyse) item).fillPagedMap(map, pagedMap);
                        }
                        begin++;
                    }
                    if (!pagedMap.isEmpty()) {
                        ArrayList<PageToStringHelpClass> list = new ArrayList<PageToStringHelpClass>();
                        // One PageToStringHelpClass is made per track data key; an exception
                        // anywhere in the walk falls through to the final null.
                        for (Map.Entry<Object, IdAnalyse.PagedToStringList> entry : pagedMap.entrySet()) {
                            PageToStringHelpClass item = new PageToStringHelpClass();
                            item.ids = entry.getValue().toString();
                            Object trackData = entry.getKey();
                            // an empty string key carries no track data
                            if (trackData instanceof String &&
                                    TextUtils.isEmpty((String) trackData)) {
                                trackData = null;
                            }
                            item.track_data = trackData;
                            list.add(item);
                        }
                        return list;
                    }
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    /**
     * Joins, with commas, the activity ids of the CartPackSellCell items in begin..end, inclusive;
     * other items add nothing.
     */
    public final String getActivityIds(int begin, int end) {
        return joinIds(begin, end, item -> item instanceof CartPackSellCell ? ((CartPackSellCell) item).analyseActivityId() : null);
    }

    /**
     * Joins the recommendation ids of the IdAnalyse items in begin..end (inclusive) with commas,
     * as getActivityIds does with activity ids.
     */
    public final String getRecomIds(int begin, int end) {
        return joinIds(begin, end, item -> item instanceof IdAnalyse ? ((IdAnalyse) item).analyseRecomId() : null);
    }

    /** The ids that idOf gives the items in begin..end, as getActivityIds describes. */
    private String joinIds(int begin, int end, Function<Object, String> idOf) {
        // Gives null when the list is empty, when either end is outside 0..count-1, when begin is
        // past end, when no item yields an id, or when idOf or getItem throws.
        if (getCount() > 0) {
            int count = getCount();
            if (begin >= 0 && begin < count && end >= 0 && end < count) {
                StringBuilder sb = new StringBuilder();
                try {
                    while (begin <= end) {
                        String id = idOf.apply(getItem(begin));
                        if (id != null) {
                            // Each id is followed by a comma and the last comma is cut off below,
                            // so ids a, null, b give "a,b".
                            sb.append(id);
                            sb.append(",");
                        }
                        begin++;
                    }
                    if (sb.length() > 0) {
                        return sb.substring(0, sb.length() - 1);
                    }
                } catch (Exception ignored) {
                    //do nothing
                }
            }
        }
        return null;
    }

    /** The recommendations shown under the own rows; it becomes the tail once data is set. */
    public RecommendPairAdapter recommendAdapter;

    /**
     * Counts only the wrapped adapter's rows, without the recommendations.
     */
    public final int getMainCount() {
        return getOwnCount();
    }

    public final void setRecData(RecData data) {
        // recommendAdapter must be assigned before this call; it becomes the tail, gets the new
        // data and the list is refreshed.
        tailAdapter = recommendAdapter;
        recommendAdapter.setData(data);
        notifyDataSetChanged();
    }

    public final void addRecData(RecData data) {
        // Works like setRecData, but appends to the recommendations already shown instead of
        // replacing them.
        tailAdapter = recommendAdapter;
        recommendAdapter.appendData(data);
        notifyDataSetChanged();
    }
}
