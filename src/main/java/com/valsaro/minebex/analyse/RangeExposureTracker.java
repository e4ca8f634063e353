package com.valsaro.minebex.analyse;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * List exposure tracker whose subclasses report a narrowed range of the visible rows.
 */
public class RangeExposureTracker extends ListExposureTracker {
    public RangeExposureTracker(PullToRefreshListView listView, String userAction) {
        super(listView, userAction);
    }
}
