/*
 * Reports list exposure as "list_show" analytics events, built from two maps kept as tags on a
 * list view. One map holds, for each group key, track data mapped to exposed ids; the other holds
 * tracker JSON for each group. Reports are sent when the page stops or when reportListShow is
 * called. Each report builds one event per group from the page params, any additional map, the
 * group's tracker JSON and the joined ids, then clears both tags. All listeners created for the
 * same view and group share one LocationCounter, held in a static weak map.
 */
package com.valsaro.minebex.automation;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.minebex.common.analyse.Analytics;
import com.valsaro.minebex.analyse.LocationCounter;
import com.valsaro.minebex.analyse.PageInfo;
import com.valsaro.minebex.analyse.PageListener;
import com.valsaro.minebex.analyse.PageTracker;
import com.valsaro.minebex.recyclerview.BaseRecyclerViewAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 列表曝光上报监听
 */
public class PageNeZhaListShowListener implements PageListener {
    /**
     * Weak so the listener does not keep the view alive; resetting, reloading and reporting all
     * return early once the view is gone.
     */
    protected WeakReference<View> mWeakReference;
    private Map mAdditionalList;
    private static final String DEFAULT_TOKEN = "one";
    /**
     * Keyed weakly by view, so a view's entries go away once it is collected; the inner map is
     * keyed by group.
     */
    private static WeakHashMap<Object, HashMap<Object, LocationCounter>> sLocationRecord = new WeakHashMap<>();
    /**
     * Shared with every other listener on the same view and group, so resetting here also zeroes
     * it for them.
     */
    private LocationCounter mLocationRecord;

    public PageNeZhaListShowListener(View view) {
        this(view, DEFAULT_TOKEN);
    }

    public PageNeZhaListShowListener(View view, String group) {
        this.mWeakReference = new WeakReference<>(view);
        // Missing entries are created on first use, so a second listener for the same view and
        // group reuses the existing counter.
        if (sLocationRecord.get(view) == null) {
            sLocationRecord.put(view, new HashMap<>());
        }
        if (sLocationRecord.get(view).get(group) == null) {
            sLocationRecord.get(view).put(group, new LocationCounter(0));
        }
        this.mLocationRecord = sLocationRecord.get(view).get(group);
    }

    /**
     * The map is merged into every event after the page params, so its keys override page params
     * of the same name. Tracker data merged later overrides it in turn.
     */
    public void setAdditionalList(Map additionalList) {
        this.mAdditionalList = additionalList;
    }

    /**
     * 重置计数器和曝光数据
     */
    public void resetData() {
        // Replacing both tags with empty maps means a report right after this finds no groups and
        // tracks nothing.
        View view = mWeakReference.get();
        if (null == view) {
            return;
        }
        view.setTag(R.id.property_list_show_params, new HashMap<String, LinkedHashMap<String, List<String>>>());
        view.setTag(R.id.property_list_tracker_data, new HashMap<String, JsonObject>());
        mLocationRecord.count = 0;
    }

    @Override
    public void onPageStart(PageInfo pageInfo) {
        View view = mWeakReference.get();
        if (null == view) {
            return;
        }
        // Only a RecyclerView gets a rebind; any other view is left as is.
        if (view instanceof RecyclerView) {
            reload((RecyclerView) view);
        }
    }

    private void reload(RecyclerView view) {
        if (view.getAdapter() instanceof BaseRecyclerViewAdapter) {
            BaseRecyclerViewAdapter bp = (BaseRecyclerViewAdapter) view.getAdapter();
            // This applies only when the item animator is a SimpleItemAnimator. Change animations are
            // disabled so the full rebind on page start does not animate items.
            if (view.getItemAnimator() instanceof SimpleItemAnimator) {
                SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) view.getItemAnimator();
                simpleItemAnimator.setSupportsChangeAnimations(false);
            }
            bp.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageStop(PageInfo pageInfo) {
        // Exceptions are caught and printed so a failing report does not break stopping the page.
        try {
            neZhaListShow(pageInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 手动触发上报列表曝光
     */
    public void reportListShow() {
        neZhaListShow(PageTracker.getInstance().currentPage);
    }

    private void neZhaListShow(PageInfo pageInfo) {
        View view = mWeakReference.get();
        if (null == view) {
            return;
        }
        // With no params tag there is nothing to report, and the tags and counter are left
        // untouched.
        HashMap listParams = (HashMap) view.getTag(R.id.property_list_show_params);
        if (null == listParams) {
            return;
        }
        HashMap datas = (HashMap) view.getTag(R.id.property_list_tracker_data);
        Iterator iterator = listParams.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            LinkedHashMap<String, List<String>> infoListTag = (LinkedHashMap<String, List<String>>) entry.getValue();
            Map<String, Object> nezhaAnalyseIds = pageInfo.getParams();
            if (null != mAdditionalList) {
                nezhaAnalyseIds.putAll(mAdditionalList);
            }
            // A router that is missing or an empty string is replaced with the current page's
            // router.
            if (nezhaAnalyseIds.get("router") == null || (nezhaAnalyseIds.get("router") instanceof String && TextUtils.isEmpty(((String) nezhaAnalyseIds.get("router"))))) {
                String router = PageTracker.getInstance().currentPage.router;
                nezhaAnalyseIds.put("router", router);
            }
            String key = (String) entry.getKey();
            //合并该分组对应的追踪数据
            if (datas != null) {
                JsonObject jsonObj = (JsonObject) datas.get(key);
                Map<String, Object> collectMap = transfer(jsonObj);
                nezhaAnalyseIds.putAll(collectMap);
            }
            if (neZhaAnalyseIds(nezhaAnalyseIds, infoListTag)) {
                Analytics.getInstance().track("list_show", nezhaAnalyseIds);
            }
        }
        // Runs after the loop even when no event was tracked, so each set of exposure data is
        // reported at most once.
        resetData();
    }

    /**
     * 将各分组的id拼接后放入list，有数据时返回true
     */
    private boolean neZhaAnalyseIds(Map nezhaMap, LinkedHashMap<String, List<String>> infoListTag) {
        // Ids are joined with a comma after each one, so ["a","b"] gives "a,b,". A track-data key
        // with no ids adds no entry.
        List list = new ArrayList();
        Iterator iterator = infoListTag.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            List<String> idArrayList = (List<String>) entry.getValue();
            Map itemMap = new HashMap<>();
            StringBuilder idArrayStringBuilder = new StringBuilder();
            for (int j = 0; j < idArrayList.size(); j++) {
                String ids = idArrayList.get(j);
                idArrayStringBuilder.append(ids);
                idArrayStringBuilder.append(",");
            }
            if (idArrayStringBuilder.length() != 0) {
                itemMap.put("ids", idArrayStringBuilder.toString());
                String trackData = (String) entry.getKey();
                // Keys containing pageTrackData are sent with an empty track_data.
                if (trackData.contains("pageTrackData")) {
                    trackData = "";
                }
                itemMap.put("track_data", trackData);
                list.add(itemMap);
            }
        }
        // "list" is set even when it is empty; the return value alone tells the caller whether to
        // track.
        nezhaMap.put("list", list);
        return list.size() != 0;
    }

    /**
     * Copies the JSON entries into a plain map, keeping each value as a JsonElement; a null object
     * gives an empty map.
     */
    private static Map<String, Object> transfer(JsonObject jsonObj) {
        Map<String, Object> map = new HashMap();
        if (jsonObj != null) {
            for (Map.Entry<String, JsonElement> entry : jsonObj.entrySet()) {
                JsonElement value = entry.getValue();
                map.put(entry.getKey(), value);
            }
        }
        return map;
    }
}
