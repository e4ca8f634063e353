package com.torvilia.xretail.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The pull-to-refresh header of the retail pages: the arrow and spinner of BdPtrLoadingLayout,
 * red by default, white on dark headers.
 */
public class XPtrLoadingLayout extends BdPtrLoadingLayout {

    public XPtrLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation orientation, AttributeSet attrs) {
        super(context, mode, orientation, attrs);
    }

    /** Switches to the white arrow and spinner. */
    public void setLoadingWhite() {
        switchVersion(WHITE_TYPE);
    }
}
