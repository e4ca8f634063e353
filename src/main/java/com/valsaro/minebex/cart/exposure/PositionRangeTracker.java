/*
 * Clamps exposure ranges to the public minPosition and maxPosition bounds and skips any span that
 * lies wholly before minPosition.
 */
package com.valsaro.minebex.cart.exposure;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsaro.minebex.analyse.ListExposureTracker;

/**
 * 购物车商品曝光记录，取当前Listview可见范围的
 */
public final class PositionRangeTracker extends ListExposureTracker {

    /**
     * Both bounds start at 0 until they are set, so until then every position clamps to 0.
     */
    public int maxPosition;
    public int minPosition;

    @Override
    public final int adjustStart(int start) {
        return Math.min(Math.max(start, minPosition), maxPosition);
    }

    @Override
    public final int adjustEnd(int end) {
        return Math.min(Math.max(end, minPosition), maxPosition);
    }

    @Override
    public final boolean shouldSkip(int start, int end) {

        return start < minPosition && end < minPosition;
    }

    public PositionRangeTracker(PullToRefreshListView ptrListView, String ga_userAction) {
        super(ptrListView, ga_userAction);
    }
}
