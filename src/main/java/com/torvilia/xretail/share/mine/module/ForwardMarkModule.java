/*
 * Drives an on/off switch for the forward-mark setting and keeps its value in forwardMarkStatus
 * for the save request. bindForwardMark shows the section and loads the server value when the data
 * has a forwardMarkSetting. Otherwise it hides the section. buildRequestParams sends whatever
 * status is held at that moment.
 */
package com.torvilia.xretail.share.mine.module;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.torvilia.xretail.share.R;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.share.forward.modle.RequestParmBean;
import com.torvilia.xretail.share.mine.MineSettingActivity;
import com.torvilia.xretail.share.mine.request.modle.ShareMineSettingWrapperBean;

public class ForwardMarkModule extends MineSettingBaseModule {
    /**
     * Stays -1 until a bind supplies a setting. It is not reset when a later bind hides the
     * section, so the last value is kept and sent.
     */
    private int forwardMarkStatus = -1;
    @BindView(R.id.mine_forward_mark_switch)
    Switch minePayOnlineSwitch;
    @BindView(R.id.forward_mark_desc)
    TextView payOnlineDesc;
    @BindView(R.id.forward_mark_title)
    TextView payOnlineTitle;

    public ForwardMarkModule(MineSettingActivity mineSettingActivity, View view) {
        super(mineSettingActivity, view);
    }

    public final void bindForwardMark(ShareMineSettingWrapperBean.DataBean data) {
        if (data.forwardMarkSetting != null) {
            rootView.setVisibility(View.VISIBLE);
            ViewHelper.setText(payOnlineTitle, data.forwardMarkSetting.title, View.GONE);
            ViewHelper.setText(payOnlineDesc, data.forwardMarkSetting.tip, View.GONE);
            // The listener is removed before setChecked so the server value is kept as-is. For
            // example, a selectedStatus of 2 turns the switch on and stays 2 until the user
            // toggles it. Only then does it become 1 or 0.
            minePayOnlineSwitch.setOnCheckedChangeListener(null);
            forwardMarkStatus = data.forwardMarkSetting.selectedStatus;
            minePayOnlineSwitch.setChecked(forwardMarkStatus > 0);
            minePayOnlineSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // User toggles collapse the value to 1 for on and 0 for off.
                    forwardMarkStatus = isChecked ? 1 : 0;
                }
            });
            return;
        }
        // Hiding does not touch forwardMarkStatus.
        rootView.setVisibility(View.GONE);
    }

    @Override
    public final RequestParmBean.Builder buildRequestParams(RequestParmBean.Builder builder) {
        return builder.setForwardMark(forwardMarkStatus);
    }
}
