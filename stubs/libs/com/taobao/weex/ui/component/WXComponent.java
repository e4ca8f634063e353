// Stand-in for the unserved Weex SDK (com.taobao.weex.ui.component): written from the app's calls
// only. A native component of a Weex page: its DOM node, its parent and its host view, made by
// initComponentHostView when first asked for.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.ImmutableDomObject;
import com.taobao.weex.dom.WXDomObject;

public abstract class WXComponent<T extends View> {
    private final WXSDKInstance instance;
    private final WXDomObject domObject;
    private final WXVContainer parent;
    private T hostView;

    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        this.instance = instance;
        this.domObject = dom;
        this.parent = parent;
    }

    public WXSDKInstance getInstance() {
        return instance;
    }

    public Context getContext() {
        return instance.getContext();
    }

    public WXVContainer getParent() {
        return parent;
    }

    public ImmutableDomObject getDomObject() {
        return domObject;
    }

    public T getHostView() {
        if (hostView == null) {
            hostView = initComponentHostView(getContext());
        }
        return hostView;
    }

    protected abstract T initComponentHostView(Context context);

    /** Sizes and places host in its parent; a host not yet in a parent gets plain layout params. */
    protected void setHostLayoutParams(T host, int width, int height, int left, int right, int top, int bottom) {
        if (host == null) {
            return;
        }
        ViewGroup.LayoutParams params = host.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
        }
        host.setLayoutParams(params);
    }

    /** Called once the component has its size and place. */
    protected void onFinishLayout() {
    }

    /** "visible" shows the host view, "hidden" keeps its space but hides it. */
    public void setVisibility(String visibility) {
        T host = getHostView();
        if (host != null) {
            host.setVisibility("hidden".equals(visibility) ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
