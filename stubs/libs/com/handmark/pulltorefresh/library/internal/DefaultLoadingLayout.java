// Stand-in for a fork of Android-PullToRefresh (com.handmark.pulltorefresh.library.internal), an
// unserved library (no published version has the fork): own
// code. The header used when no header class is configured: a spinner shown while refreshing.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class DefaultLoadingLayout extends BaseLoadingLayout {
    private final ProgressBar progress;
    private final int contentSize;

    public DefaultLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection,
                                AttributeSet attrs) {
        super(context, mode, scrollDirection, attrs);
        contentSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        int size = contentSize / 2;
        addView(progress, new LayoutParams(size, size, Gravity.CENTER));
        setMinimumHeight(contentSize);
        setMinimumWidth(contentSize);
        reset();
    }

    @Override
    public int getContentSize() {
        return contentSize;
    }

    @Override
    public void headerScroll(PullToRefreshBase.Orientation orientation, int value) {
    }

    @Override
    public void onPull(float scaleOfLayout) {
        progress.setAlpha(Math.min(1f, scaleOfLayout));
    }

    @Override
    public void pullToRefresh() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void releaseToRefresh() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshing() {
        progress.setAlpha(1f);
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void reset() {
        progress.setVisibility(View.INVISIBLE);
    }
}
