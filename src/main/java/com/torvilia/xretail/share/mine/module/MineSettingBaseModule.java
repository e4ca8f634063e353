/*
 * Base for settings modules: each wraps part of the activity's view tree and adds its own values
 * to a request builder.
 */
package com.torvilia.xretail.share.mine.module;

import android.view.View;

import butterknife.ButterKnife;

import com.torvilia.xretail.share.forward.modle.RequestParmBean;
import com.torvilia.xretail.share.mine.MineSettingActivity;

public abstract class MineSettingBaseModule {

    protected MineSettingActivity activity;
    protected View rootView;

    public MineSettingBaseModule(MineSettingActivity activity, View rootView) {
        this.rootView = rootView;
        this.activity = activity;
        // Binds the subclass's annotated fields, so rootView must already contain their views.
        ButterKnife.bind(this, rootView);
    }

    public abstract RequestParmBean.Builder buildRequestParams(RequestParmBean.Builder builder);

}
