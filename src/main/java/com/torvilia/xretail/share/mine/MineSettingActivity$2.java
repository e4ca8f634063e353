/*
 * Listener for the save button. Every module in the activity's list writes its current values into
 * one shared RequestParmBean builder, and the built bean goes to saveSettings, so a single request
 * covers all sections.
 */
package com.torvilia.xretail.share.mine;

import android.view.View;

import com.torvilia.xretail.share.forward.modle.RequestParmBean;
import com.torvilia.xretail.share.mine.module.MineSettingBaseModule;

final class MineSettingActivity$2 implements View.OnClickListener {
    private MineSettingActivity activity;

    MineSettingActivity$2(MineSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RequestParmBean.Builder builder = new RequestParmBean.Builder();
        for (MineSettingBaseModule module : activity.modules) {
            module.buildRequestParams(builder);
        }
        activity.saveSettings(builder.build());
    }
}
