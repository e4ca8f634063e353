/*
 * Pull-to-refresh wrapper around a MineBexNestedScrollView, which createRefreshableView builds and
 * stores. A pull from the top is allowed only when the outer view is at scroll 0 and the last
 * nested child it reported cannot scroll further up. A pull from the end is allowed once the outer
 * view is scrolled to the bottom of its first child.
 */
package com.torvilia.xretail.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.torvilia.xretail.sdk.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class MineBexPullToRefreshNestedScrollView extends PullToRefreshBase<MineBexNestedScrollView> {
    private MineBexNestedScrollView mRefreshableView;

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
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected MineBexNestedScrollView createRefreshableView(Context context, AttributeSet attrs) {
        mRefreshableView = new MineBexNestedScrollView(context, attrs);
        mRefreshableView.setId(R.id.scrollview);
        return mRefreshableView;
    }

    @Override
    public boolean isReadyForPullStart() {
        // A null lastNestedScrollChild does not block the pull, so before any nested scroll only
        // the outer position matters.
        return mRefreshableView.getScrollY() == 0 && ((mRefreshableView.lastNestedScrollChild != null && mRefreshableView.lastNestedScrollChild.canScrollVertically(-1)) ? false : true);
    }

    @Override
    public boolean isReadyForPullEnd() {
        View scrollViewChild = mRefreshableView.getChildAt(0);
        // Example: a 2000 px child in an 800 px tall wrapper is ready at scrollY 1200 or more;
        // with no child it is never ready.
        return scrollViewChild != null && mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
    }

    public void setHeadLayoutBackgroundColor(int color) {
        if (getHeaderLayout() != null) {
            getHeaderLayout().setBackgroundColor(color);
        }
    }
}
