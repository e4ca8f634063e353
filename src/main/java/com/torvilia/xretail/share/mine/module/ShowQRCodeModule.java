/*
 * Manages the switch that controls whether a QR code is shown when sharing, holding its value in
 * shareQRCodeStatus. bindShareQRCode shows the section and loads the server status when
 * shareQRCodeSetting is present, and hides it otherwise. A listener overwrites the status on each
 * user toggle. buildRequestParams hands the held value to the request builder.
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

public class ShowQRCodeModule extends MineSettingBaseModule {
    /**
     * Keeps -1 until a setting is bound. It is not cleared if a later bind hides the section.
     */
    private int shareQRCodeStatus = -1;
    @BindView(R.id.mine_show_qrcode_switch)
    Switch mineShowQRCodeSwitch;
    @BindView(R.id.show_qrcode_desc)
    TextView showQRCodeDesc;
    @BindView(R.id.show_qrcode_title)
    TextView showQRCodeTitle;

    public ShowQRCodeModule(MineSettingActivity mineSettingActivity, View view) {
        super(mineSettingActivity, view);
    }

    public final void bindShareQRCode(ShareMineSettingWrapperBean.DataBean data) {
        if (data.shareQRCodeSetting != null) {
            rootView.setVisibility(View.VISIBLE);
            ViewHelper.setText(showQRCodeTitle, data.shareQRCodeSetting.title, View.GONE);
            ViewHelper.setText(showQRCodeDesc, data.shareQRCodeSetting.tip, View.GONE);
            // Removing the listener before setChecked keeps the server status unchanged. A
            // selectedStatus of 5, for example, checks the switch and stays 5 until a user toggle.
            mineShowQRCodeSwitch.setOnCheckedChangeListener(null);
            shareQRCodeStatus = data.shareQRCodeSetting.selectedStatus;
            mineShowQRCodeSwitch.setChecked(shareQRCodeStatus > 0);
            mineShowQRCodeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // User changes narrow the value to 1 for on and 0 for off.
                    shareQRCodeStatus = isChecked ? 1 : 0;
                }
            });
            return;
        }
        rootView.setVisibility(View.GONE);
    }

    @Override
    public final RequestParmBean.Builder buildRequestParams(RequestParmBean.Builder builder) {
        // Sends the held status, which may still be -1 if nothing was ever bound.
        return builder.setShowQRCode(shareQRCodeStatus);
    }
}
