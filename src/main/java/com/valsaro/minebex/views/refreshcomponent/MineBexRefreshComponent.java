/*
 * Customises Weex's refresh component by adding a RefreshHeaderView child and driving its loading
 * layout through pull, refresh and hide transitions. The state field records the current phase, so
 * pullToRefresh fires only once per pull. onRefresh moves the header to refreshing, and
 * setDisplay("hide") resets it to the initial state. The host height comes from refreshHeight
 * passed through DensityUtils.dp2px, and it is set again after every layout and whenever the
 * refreshHeight prop changes. getDomObject wraps the parent's DOM object in a dynamic proxy once
 * and then returns the cached proxy.
 */
package com.valsaro.minebex.views.refreshcomponent;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.valsaro.minebex.utils.DensityUtils;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.ImmutableDomObject;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXRefresh;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.Proxy;

/**
 * 定制 Refresh 组件
 */

public class MineBexRefreshComponent extends WXRefresh {

    private static final int STATUE_INIT = 0;
    private static final int STATE_PULL = 1;
    private static final int STATUE_REFRESH = 2;
    private static final int VALUE_DEFAULT_HEIGHT = 120;
    /**
     * The refreshHeight prop is divided by this value before being passed to DensityUtils.dp2px. For example, a
     * prop of 240 is stored as 120, the default.
     */
    private static final int VALUE_PX_2_DP = 2;
    private RefreshHeaderView refreshHeaderView;
    /**
     * Holds half of the refreshHeight prop (see VALUE_PX_2_DP) and stays at 120 until that prop is
     * set.
     */
    private int refreshHeight = VALUE_DEFAULT_HEIGHT;
    /**
     * Holds one of STATUE_INIT, STATE_PULL or STATUE_REFRESH, and starts as 0 (STATUE_INIT)
     * through the Java field default.
     */
    private int state;
    private ImmutableDomObject domObject;

    public MineBexRefreshComponent(WXSDKInstance instance, WXDomObject parent, WXVContainer container, boolean lazy) {
        super(instance, parent, container, lazy);
        // The header is created and added in the constructor, so it exists before any prop setter
        // or pull callback dereferences it.
        refreshHeaderView = new RefreshHeaderView(instance, parent, this);
        addChild(refreshHeaderView);
    }

    /**
     * 是否使用本地刷新样式
     */
    @WXComponentProp(name = "localRefresh")
    public void isUseLocalRefresh(boolean isLocal) {
        if (isLocal) {
            refreshHeaderView.setVisibility("visible");
        } else {
            refreshHeaderView.setVisibility("hidden");
        }
    }

    /**
     * 更改菊花高度
     */
    @WXComponentProp(name = "refreshHeight")
    public void getRefreshHeight(int height) {
        // Integer division drops odd remainders, so a prop of 241 is stored as 120, the same as
        // 240.
        refreshHeight = height / VALUE_PX_2_DP;
        setHostLayoutParams(getHostView(), ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(refreshHeight), 0, 0, 0, 0);
    }

    @Override
    protected void onFinishLayout() {
        super.onFinishLayout();
        // Runs after super.onFinishLayout so the custom height is the last size applied to the
        // host view in each layout pass.
        setHostLayoutParams(getHostView(), ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(refreshHeight), 0, 0, 0, 0);
    }

    @Override
    public ImmutableDomObject getDomObject() {
        // 通过动态代理包装原始的 DomObject
        if (domObject == null) {
            // getInterfaces returns only the interfaces WXDomObject declares itself, so this cast
            // succeeds only if ImmutableDomObject is among them; the proxy is built once and then
            // reused.
            domObject = (ImmutableDomObject) Proxy.newProxyInstance(WXDomObject.class.getClassLoader(), WXDomObject.class.getInterfaces(), new DomObjectProxyHandler(super.getDomObject()));
        }
        return domObject;
    }

    @Override
    public void onPullingDown(float dy, int viewHeight, float maxDragHeight) {
        super.onPullingDown(dy, viewHeight, maxDragHeight);
        // 仅在首次进入下拉状态时切换菊花状态
        if (state != STATE_PULL) {
            refreshHeaderView.getHostView().pullToRefresh();
            state = STATE_PULL;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Because state leaves STATE_PULL here, the next onPullingDown calls pullToRefresh again.
        state = STATUE_REFRESH;
        refreshHeaderView.getHostView().refreshing();
    }

    @Override
    public void setDisplay(String display) {
        super.setDisplay(display);
        // 隐藏时重置到最初始状态
        if (!TextUtils.isEmpty(display) && display.equals("hide")) {
            refreshHeaderView.getHostView().reset();
            state = STATUE_INIT;
        }
    }
}
