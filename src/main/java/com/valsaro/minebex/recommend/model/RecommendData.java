/*
 * Turns one RecommendResult page into two-item rows. It keeps the page's title, recomId and page
 * track data along with its raw item list, and rebuilds the wrappers list from that list each time
 * setResult is called.
 */
package com.valsaro.minebex.recommend.model;

import android.text.TextUtils;

import com.valsaro.minebex.analyse.IdAnalyse;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RecommendData {

    public String title;
    public String recomId;
    public String pageTrackData;

    public List<RecommendWrapper> wrappers = new ArrayList<>();
    public List items;

    /** Takes one page of recommendations, two items a row. */
    public void setResult(RecommendResult result) {
        title = result.mTitle;
        recomId = result.mRecomId;
        pageTrackData = result.pageTrackData;
        items = result.mRecList;
        // Clearing first makes each call replace the rows rather than append to them.
        wrappers.clear();
        // Steps by two: 5 items give i = 0, 2, 4 and rows (0,1), (2,3), (4,null). A null list
        // gives no rows.
        for (int i = 0; items != null && i < items.size(); i += 2) {
            wrappers.add(new RecommendWrapper(recomId, result.mRecList.get(i), i + 1 < items.size() ? result.mRecList.get(i + 1) : null));
        }
    }

    public static class RecommendWrapper extends MineBexBaseModel {
        public final RecommendResult.RecomendItem left;
        public final RecommendResult.RecomendItem right;
        public final String recomId;

        public RecommendWrapper(String recomId, RecommendResult.RecomendItem left, RecommendResult.RecomendItem right) {
            this.recomId = recomId;
            this.left = left;
            this.right = right;
        }

        @Override
        public String analyseId() {
            // Built the same way as RecWrapper's id: "left" or "left,right" from the long iids.
            return Long.toString(left.iid) + (right == null ? "" : "," + right.iid);
        }

        @Override
        public String analyseRecomId() {
            // When the page recomId is empty, each item's own recom id is joined. Otherwise the
            // page id is repeated twice, for example "r,r", even when right is null.
            return TextUtils.isEmpty(recomId) ? left.mRecomId + (right == null ? "" : ("," + right.mRecomId)) : (recomId + "," + recomId);
        }

        @Override
        public void fillPagedMap(Map<Object, Object> analysedMap, HashMap<Object, IdAnalyse.PagedToStringList> pagedMap) {
            // Groups left and then right under their values in analysedMap. Items with no entry
            // are skipped, and a list is created the first time a value is seen.
            Object itemIdAndLevel = analysedMap.get(left);
            if (itemIdAndLevel != null) {
                if (pagedMap.get(itemIdAndLevel) == null) {
                    pagedMap.put(itemIdAndLevel, new IdAnalyse.PagedToStringList());
                }
                pagedMap.get(itemIdAndLevel).add(left);
            }
            if (right != null) {
                itemIdAndLevel = analysedMap.get(right);
                if (itemIdAndLevel != null) {
                    if (pagedMap.get(itemIdAndLevel) == null) {
                        pagedMap.put(itemIdAndLevel, new IdAnalyse.PagedToStringList());
                    }
                    pagedMap.get(itemIdAndLevel).add(right);
                }
            }
        }
    }
}
