/*
 * Pairs two Row2ItemModel items into one two-column row with the page track data they share.
 * rightModel is null when the row holds only one item, and leftModel is always dereferenced.
 */
package com.valsaro.minebex.recommend.model;

import com.torvilia.xretail.biz.model.Row2ItemModel;
import com.valsaro.minebex.analyse.IdAnalyse;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.HashMap;
import java.util.Map;

public class RecWrapper extends MineBexBaseModel {

    public Row2ItemModel leftModel;
    public Row2ItemModel rightModel;

    public String pageTrackData;

    public RecWrapper(Row2ItemModel leftModel, Row2ItemModel rightModel, String pageTrackData) {
        this.leftModel = leftModel;
        this.rightModel = rightModel;
        this.pageTrackData = pageTrackData;
    }

    @Override
    public String analyseId() {
        // Joins the item ids with a comma: ids 12 and 34 give "12,34", and a missing right item
        // gives just "12".
        return leftModel.iid + (rightModel == null ? "" : "," + rightModel.iid);
    }

    @Override
    public void fillPagedMap(Map<Object, Object> analysedMap, HashMap<Object, IdAnalyse.PagedToStringList> pagedMap) {
        // Looks up each item's value in analysedMap and adds the item to the pagedMap list for
        // that value, creating the list on first use. Items without an entry are skipped, and
        // items with equal values share one list.
        Object itemIdAndLevel = analysedMap.get(leftModel);
        if (itemIdAndLevel != null) {
            if (pagedMap.get(itemIdAndLevel) == null)
                pagedMap.put(itemIdAndLevel, new IdAnalyse.PagedToStringList());
            pagedMap.get(itemIdAndLevel).add(leftModel);
        }
        if (rightModel != null) {
            itemIdAndLevel = analysedMap.get(rightModel);
            if (itemIdAndLevel != null) {
                if (pagedMap.get(itemIdAndLevel) == null)
                    pagedMap.put(itemIdAndLevel, new IdAnalyse.PagedToStringList());
                pagedMap.get(itemIdAndLevel).add(rightModel);
            }
        }
    }
}
