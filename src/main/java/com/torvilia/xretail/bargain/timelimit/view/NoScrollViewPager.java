/*
 * Reports that it cannot scroll horizontally in either direction; all other behaviour is inherited
 * from MultiListenerViewPager.
 */
package com.torvilia.xretail.bargain.timelimit.view;

import android.content.Context;
import android.util.AttributeSet;

import com.torvilia.xretail.sdk.view.MultiListenerViewPager;

public class NoScrollViewPager extends MultiListenerViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }
}
