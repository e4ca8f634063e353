package com.valsaro.minebex.recommend.adapter2;

import com.valsaro.minebex.analyse.superclass.AnalyseAdapter;
import com.valsaro.minebex.analyse.superclass.ExposureDataProvider;

import java.util.Map;

/**
 * 可以追加item的adapter
 */

public abstract class AppendableAdapter<T> extends AnalyseAdapter {

    /**
     * Implementations only change data; CompositeAdapter calls notifyDataSetChanged after calling
     * this.
     */
    public abstract void addItem(T t);

    public abstract void removeItem(T t);

    /**
     * Gives the page track data of a row item; set by the page from its exposure tracker.
     */
    public ExposureDataProvider exposureProvider;

    /**
     * Shows data (the first page of a list) in place of the rows; adapters fed page by page
     * override it, the others keep their rows.
     */
    public void setData(Object data) {
    }

    /**
     * Adds data (a next page) after the rows; see setData.
     */
    public void appendData(Object data) {
    }

    public Object getPageTrackData(Object item) {
        return exposureProvider != null ? exposureProvider.provide(item) : null;
    }

    /**
     * Maps every item of rows begin..end to its page track data in map, the map the rows'
     * fillPagedMap groups their ids by. Returns map.
     */
    public Object getTrackData(int begin, int end, Map map) {
        for (int row = Math.max(0, begin); row <= end && row < getCount(); row++) {
            Object item = getItem(row);
            map.put(item, getPageTrackData(item));
        }
        return map;
    }

    public Object getAnalyseData(int begin, int end, Map map) {
        return getTrackData(begin, end, map);
    }
}
