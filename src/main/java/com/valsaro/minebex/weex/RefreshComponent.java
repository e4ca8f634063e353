package com.valsaro.minebex.weex;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXVContainer;
import com.valsaro.minebex.views.refreshcomponent.MineBexRefreshComponent;

/**
 * The weex "refresh" component registered at start (AppBootstrap): the app's own pull-to-refresh header,
 * {@link MineBexRefreshComponent}.
 */
public class RefreshComponent extends MineBexRefreshComponent {
    public RefreshComponent(WXSDKInstance instance, WXDomObject parent, WXVContainer container, boolean lazy) {
        super(instance, parent, container, lazy);
    }
}
