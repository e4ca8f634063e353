package com.valsaro.minebex.cart.exposure;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsaro.minebex.analyse.RangeExposureTracker;

/**
 * 购物车商品曝光记录，取当前Listview可见范围的
 */
public class VisibleRangeTracker extends RangeExposureTracker {

    /**
     * Both bounds are 0 until setRange is called, so every position clamps to 0 until then.
     */
    private int rangeMin;
    private int rangeMax;

    @Override
    public final int adjustStart(int start) {

        // Clamps into [rangeMin, rangeMax]. With range 2..5, a start of 0 gives 2 and a start of 9
        // gives 5.
        return Math.min(Math.max(start, rangeMin), rangeMax);
    }

    @Override
    public final int adjustEnd(int end) {

        return Math.min(Math.max(end, rangeMin), rangeMax);
    }

    @Override
    public final boolean shouldSkip(int start, int end) {

        // Skips when the range is empty (set from an empty list) or the whole span lies before
        // rangeMin. A span beyond rangeMax is clamped, not skipped.
        return rangeMax < rangeMin || (start < rangeMin && end < rangeMin);
    }

    public final void setRange(int min, int max) {
        rangeMin = min;
        rangeMax = max;
    }

    public VisibleRangeTracker(PullToRefreshListView ptrListView, String ga_userAction) {
        super(ptrListView, ga_userAction);
    }
}
