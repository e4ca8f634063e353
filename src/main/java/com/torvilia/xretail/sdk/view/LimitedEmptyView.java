/*
 * Forwards visibility changes to EmptyView unchanged, except that while this view is GONE any
 * non-GONE value reaches EmptyView as GONE.
 */
package com.torvilia.xretail.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valsaro.minebex.views.EmptyView;

/**
 * @description: 自身为 gone 时，派发给 EmptyView 的 dispatchVisibilityChanged 的 visibility 始终为 gone。
 */
public class LimitedEmptyView extends EmptyView {
    public LimitedEmptyView(Context context) {
        this(context, null);
    }

    public LimitedEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimitedEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchVisibilityChanged(View changedView, int visibility) {
        if (getVisibility() == View.GONE && visibility != View.GONE) { // 若之前为 gone，试图变更为其他值
            // 仍然以 gone 派发给 super
            super.dispatchVisibilityChanged(changedView, View.GONE);
        } else {
            // When this view is not GONE, or the new value is GONE too, the change passes through
            // as is.
            super.dispatchVisibilityChanged(changedView, visibility);
        }
    }
}
