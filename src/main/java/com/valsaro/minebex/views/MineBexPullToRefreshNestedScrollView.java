/*
 * Wraps a RefreshableNestedScrollView in the pull-to-refresh base class, fixed to vertical pulls.
 * createRefreshableView builds the inner view and keeps it in mRefreshableView, which both
 * readiness checks read.
 */
package com.valsaro.minebex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.valsaro.minebex.beibeiapp.R;

public class MineBexPullToRefreshNestedScrollView extends
        PullToRefreshBase<RefreshableNestedScrollView> {

    private RefreshableNestedScrollView mRefreshableView;

    public MineBexPullToRefreshNestedScrollView(Context context) {
        super(context);
    }

    public MineBexPullToRefreshNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineBexPullToRefreshNestedScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    public final PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        return PullToRefreshBase.Orientation.VERTICAL;
    }

    @Override
    protected RefreshableNestedScrollView createRefreshableView(Context context,
            AttributeSet attrs) {
        mRefreshableView = new RefreshableNestedScrollView(context, attrs);
        // A fixed id lets Android save and restore the scroll view's state.
        mRefreshableView.setId(R.id.scrollview);
        return mRefreshableView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A pull from the top needs scrollY at 0 and the inner view's canPullDown to agree.
        return mRefreshableView.getScrollY() == 0 && mRefreshableView.canPullDown();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // E.g. a 2000px child in an 800px wrapper is ready once scrollY reaches 1200; with no
        // child it is never ready.
        View scrollViewChild = mRefreshableView.getChildAt(0);
        if (null != scrollViewChild) {
            return mRefreshableView.getScrollY() >= (scrollViewChild
                    .getHeight() - getHeight());
        }
        return false;
    }
}
