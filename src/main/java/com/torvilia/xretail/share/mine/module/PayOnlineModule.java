/*
 * Shows the pay-online setting as a switch and keeps its value in payOnlineStatus for the save
 * request. bindPayOnline fills the title and tip, loads the server status and attaches a listener
 * that tracks user toggles. When the data has no payOnlineSetting, it hides the section.
 * buildRequestParams copies the held status into the shared builder.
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

public class PayOnlineModule extends MineSettingBaseModule {
    /**
     * Holds -1 until a setting is bound. A later bind without the setting hides the section but
     * leaves this value in place.
     */
    private int payOnlineStatus = -1;
    @BindView(R.id.mine_pay_online_switch)
    Switch minePayOnlineSwitch;
    @BindView(R.id.pay_online_desc)
    TextView payOnlineDesc;
    @BindView(R.id.pay_online_title)
    TextView payOnlineTitle;

    public PayOnlineModule(MineSettingActivity mineSettingActivity, View view) {
        super(mineSettingActivity, view);
    }

    public final void bindPayOnline(ShareMineSettingWrapperBean.DataBean data) {
        if (data.payOnlineSetting != null) {
            rootView.setVisibility(View.VISIBLE);
            ViewHelper.setText(payOnlineTitle, data.payOnlineSetting.title, View.GONE);
            ViewHelper.setText(payOnlineDesc, data.payOnlineSetting.tip, View.GONE);
            // Detaching first stops setChecked below from firing an old listener. For example, a
            // server status of 3 shows as on and is still sent as 3 unless the user flips the
            // switch.
            minePayOnlineSwitch.setOnCheckedChangeListener(null);
            payOnlineStatus = data.payOnlineSetting.selectedStatus;
            minePayOnlineSwitch.setChecked(payOnlineStatus > 0);
            minePayOnlineSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // After a toggle, only 1 or 0 can be held.
                    payOnlineStatus = isChecked ? 1 : 0;
                }
            });
            return;
        }
        rootView.setVisibility(View.GONE);
    }

    @Override
    public final RequestParmBean.Builder buildRequestParams(RequestParmBean.Builder builder) {
        // Sends the held status, which may still be -1 if no setting was ever bound.
        return builder.setPayOnline(payOnlineStatus);
    }
}
