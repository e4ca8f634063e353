// Stand-in for the unserved Weex SDK (com.taobao.weex.ui.component): written from the app's calls
// only. A component that holds child components, whose host views go into its own.
package com.taobao.weex.ui.component;

import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;

import java.util.ArrayList;
import java.util.List;

public abstract class WXVContainer<T extends ViewGroup> extends WXComponent<T> {
    private final List<WXComponent> children = new ArrayList<>();

    public WXVContainer(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    public void addChild(WXComponent child) {
        children.add(child);
        T host = getHostView();
        View childHost = child.getHostView();
        if (host != null && childHost != null && childHost.getParent() == null) {
            host.addView(childHost);
        }
    }
}
