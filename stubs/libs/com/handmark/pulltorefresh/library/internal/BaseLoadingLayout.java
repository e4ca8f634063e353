// Stand-in for a fork of Android-PullToRefresh (com.handmark.pulltorefresh.library.internal): the
// fork's members are in no published version, so this is own code written from the app's calls
// only. The header of a pull-to-refresh view: the view tells it how far it is pulled and which
// state it is in.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public abstract class BaseLoadingLayout extends FrameLayout {
    protected final PullToRefreshBase.Mode mMode;
    protected final PullToRefreshBase.Orientation mScrollDirection;

    public BaseLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection,
                             AttributeSet attrs) {
        // attrs are the pull-to-refresh view's own; subclasses read from them what they need.
        super(context);
        this.mMode = mode;
        this.mScrollDirection = scrollDirection;
    }

    /** How far the header must be pulled before a release refreshes, in pixels. */
    public abstract int getContentSize();

    /** The view scrolled to value (negative while pulled from the start). */
    public abstract void headerScroll(PullToRefreshBase.Orientation orientation, int value);

    /** Pulled by scaleOfLayout times the content size. */
    public abstract void onPull(float scaleOfLayout);

    /** Pulled, but not far enough to refresh on release. */
    public abstract void pullToRefresh();

    /** Pulled far enough: a release refreshes. */
    public abstract void releaseToRefresh();

    public abstract void refreshing();

    /** Back at rest. */
    public abstract void reset();
}
