/*
 * Keeps the hosting fragment and display mode for subclasses; only bindFragment sets them, so
 * fragment is null and mode is 0 until it runs.
 */
package com.torvilia.xretail.share.forward.viewbinder;

import com.torvilia.xretail.share.forward.BaseForwardSettingFragment;

/**
 * 持有所在 fragment 与展示模式的 ViewBinder 基类
 */

public abstract class ForwardFragmentViewBinder {
    protected BaseForwardSettingFragment fragment;
    /**
     * 当前展示模式
     */
    protected int mode;

    public final void bindFragment(BaseForwardSettingFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    /**
     * 当前展示模式是否为 4
     */
    protected final boolean isModeFour() {
        return this.mode == 4;
    }
}
