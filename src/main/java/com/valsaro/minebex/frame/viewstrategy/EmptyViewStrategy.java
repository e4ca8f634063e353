/*
 * A ViewStrategy that has no content view and no refresh view; both getters return null.
 */
package com.valsaro.minebex.frame.viewstrategy;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public final class EmptyViewStrategy implements ViewStrategy {
    @Override
    public final View getView() {
        return null;
    }

    @Override
    public final PullToRefreshBase getRefreshView() {
        return null;
    }
}
