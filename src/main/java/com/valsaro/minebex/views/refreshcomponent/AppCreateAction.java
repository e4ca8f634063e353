/*
 * Registers MineBexRefreshComponent with the Weex engine under the "refresh" tag, prints any
 * registration error, and returns whatever the base action returns.
 */
package com.valsaro.minebex.views.refreshcomponent;

import com.valsaro.minebex.core.AbstractAction;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

/**
 * 1. 注册Weex的组件
 */
public class AppCreateAction extends AbstractAction<Void> {

    @Override
    public Object action() {
        // 刷新组件
        try {
            WXSDKEngine.registerComponent("refresh", MineBexRefreshComponent.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
        return super.action();
    }
}
