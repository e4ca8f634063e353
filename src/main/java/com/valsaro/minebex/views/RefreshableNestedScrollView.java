package com.valsaro.minebex.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The scrolling content of {@link MineBexPullToRefreshNestedScrollView}.
 */
public class RefreshableNestedScrollView extends NestedScrollView {

    public RefreshableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether a pull down may start a refresh: the content cannot scroll further up. */
    public boolean canPullDown() {
        return !canScrollVertically(-1);
    }
}
