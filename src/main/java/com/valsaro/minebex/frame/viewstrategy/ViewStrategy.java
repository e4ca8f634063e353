/*
 * Supplies a page's content view and its pull-to-refresh view.
 */
package com.valsaro.minebex.frame.viewstrategy;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 页面的视图行为
 */
public interface ViewStrategy {
    View getView();

    PullToRefreshBase getRefreshView();
}
