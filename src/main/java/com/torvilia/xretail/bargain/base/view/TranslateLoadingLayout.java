/*
 * Pull-to-refresh loading header that keeps the base layout's pull handling but moves itself down
 * by a fixed 44 dp whenever a pull is reported.
 */
package com.torvilia.xretail.bargain.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.torvilia.xretail.sdk.widget.BdPtrLoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.valsaro.minebex.utils.DensityUtils;

/**
 * 下拉刷新加载动画View，增加Y方向的偏移
 */
public class TranslateLoadingLayout extends BdPtrLoadingLayout {

    public TranslateLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, AttributeSet attrs) {
        super(context, mode, scrollDirection, attrs);
    }

    @Override
    public void onPull(float scaleOfLayout) {
        // The base pull handling runs first, and the translation is set again on every pull.
        super.onPull(scaleOfLayout);
        //这里为固定偏移
        setTranslationY(DensityUtils.dpToPx(44));
    }
}
