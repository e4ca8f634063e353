// Stand-in for the unserved Weex SDK (com.taobao.weex.ui.component): written from the app's calls
// only. The pull-to-refresh header of a Weex list: a frame that holds the header's children and
// gets the pull and refresh events.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.widget.FrameLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;

public class WXRefresh extends WXVContainer<FrameLayout> {
    private final boolean lazy;
    private boolean refreshing;
    private String display = "show";

    public WXRefresh(WXSDKInstance instance, WXDomObject node, WXVContainer parent, boolean lazy) {
        super(instance, node, parent);
        this.lazy = lazy;
    }

    @Override
    protected FrameLayout initComponentHostView(Context context) {
        return new FrameLayout(context);
    }

    /** The list is being pulled down by dy of at most maxDragHeight. */
    public void onPullingDown(float dy, int viewHeight, float maxDragHeight) {
    }

    /** The pull was released far enough: refreshing starts. */
    public void onRefresh() {
        refreshing = true;
    }

    /** "show" while refreshing, "hide" when the page says refreshing is over. */
    public void setDisplay(String display) {
        this.display = display;
        if ("hide".equals(display)) {
            refreshing = false;
        }
    }
}
