package com.valsaro.minebex.analyse;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A list item that has an id to report when it is shown.
 */
public interface IdAnalyse {
    String analyseId();

    String analyseIdTrackData();

    String analyseRecomId();

    /**
     * Adds this item to the list of its track-data key (analysedMap maps item to key).
     */
    void fillPagedMap(Map<Object, Object> analysedMap, HashMap<Object, PagedToStringList> pagedMap);

    /**
     * Items of one key; toString joins their ids with commas.
     */
    class PagedToStringList extends ArrayList<IdAnalyse> {
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            for (IdAnalyse item : this) {
                String id = item != null ? item.analyseId() : null;
                if (TextUtils.isEmpty(id)) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(id);
            }
            return sb.toString();
        }
    }
}
