/*
 * Weex component whose host view is a MineBexPtrHouseLoadingLayout set for vertical
 * pull-from-start, used as the header child of MineBexRefreshComponent. After each layout its host
 * is given the parent's full width and a fixed height of 120 passed through DensityUtils.dp2px.
 */
package com.valsaro.minebex.views.refreshcomponent;

import android.content.Context;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.views.MineBexPtrHouseLoadingLayout;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * 定制 RefreshView
 */

public class RefreshHeaderView extends WXComponent<MineBexPtrHouseLoadingLayout> {

    private static final int VALUE_DEFAULT_HEIGHT = 120;

    public RefreshHeaderView(WXSDKInstance instance, WXDomObject domObject, WXVContainer parent) {
        super(instance, domObject, parent);
    }

    @Override
    protected MineBexPtrHouseLoadingLayout initComponentHostView(Context context) {
        return new MineBexPtrHouseLoadingLayout(context, PullToRefreshBase.Mode.PULL_FROM_START, PullToRefreshBase.Orientation.VERTICAL, null);
    }

    @Override
    protected void onFinishLayout() {
        super.onFinishLayout();
        // This height ignores the parent's refreshHeight prop; only the parent component's own
        // host height follows that prop.
        setHostLayoutParams(getHostView(), ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(VALUE_DEFAULT_HEIGHT), 0, 0, 0, 0);
    }
}
