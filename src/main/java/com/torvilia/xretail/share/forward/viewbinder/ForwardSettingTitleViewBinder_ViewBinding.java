/*
 * Connects a ForwardSettingTitleViewBinder to its layout by resolving rl_title,
 * tv_show_default_setting and tv_change_default_setting as required TextViews in the target, and
 * clears them on unbind. The lookup runs from ButterKnife.bind in the binder's constructor, before
 * rootView, context and the builder are assigned.
 */
package com.torvilia.xretail.share.forward.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.share.R;

public class ForwardSettingTitleViewBinder_ViewBinding implements Unbinder {
    private ForwardSettingTitleViewBinder target;

    @UiThread
    public ForwardSettingTitleViewBinder_ViewBinding(ForwardSettingTitleViewBinder target, View source) {
        this.target = target;

        // rl_title must be a TextView despite its id; any other view type makes the lookup throw.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mTitle'", TextView.class);
        target.mTvShowSetting = Utils.findRequiredViewAsType(source, R.id.tv_show_default_setting, "field 'mTvShowSetting'", TextView.class);
        target.mTvChangeSetting = Utils.findRequiredViewAsType(source, R.id.tv_change_default_setting, "field 'mTvChangeSetting'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForwardSettingTitleViewBinder target = this.target;
        // A repeated unbind throws, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mTvShowSetting = null;
        target.mTvChangeSetting = null;
    }
}
