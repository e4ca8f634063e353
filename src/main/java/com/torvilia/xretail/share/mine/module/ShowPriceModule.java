/*
 * Controls the share-price switch and holds its value in sharePriceStatus for the save request.
 * bindSharePrice either shows the section and loads title, tip and server status, or hides it when
 * sharePriceSetting is missing. A listener rewrites the status on each user toggle.
 * buildRequestParams passes the held status on to the builder.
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

public class ShowPriceModule extends MineSettingBaseModule {
    /**
     * -1 means no setting has been bound yet. Hiding the section on a later bind does not restore
     * -1.
     */
    private int sharePriceStatus = -1;
    @BindView(R.id.mine_show_price_switch)
    Switch mineShowPriceSwitch;
    @BindView(R.id.show_price_desc)
    TextView showPriceDesc;
    @BindView(R.id.show_price_title)
    TextView showPriceTitle;

    public ShowPriceModule(MineSettingActivity mineSettingActivity, View view) {
        super(mineSettingActivity, view);
    }

    public final void bindSharePrice(ShareMineSettingWrapperBean.DataBean data) {
        if (data.sharePriceSetting != null) {
            rootView.setVisibility(View.VISIBLE);
            ViewHelper.setText(showPriceTitle, data.sharePriceSetting.title, View.GONE);
            ViewHelper.setText(showPriceDesc, data.sharePriceSetting.tip, View.GONE);
            // Without this, setChecked would run the old listener and replace the raw server
            // value. For example, a selectedStatus of 2 would become 1 even though the user did
            // nothing.
            mineShowPriceSwitch.setOnCheckedChangeListener(null);
            sharePriceStatus = data.sharePriceSetting.selectedStatus;
            mineShowPriceSwitch.setChecked(sharePriceStatus >  0);
            mineShowPriceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Toggling stores 1 when on and 0 when off.
                    sharePriceStatus = isChecked ? 1 : 0;
                }
            });
            return;
        }
        rootView.setVisibility(View.GONE);
    }

    @Override
    public final RequestParmBean.Builder buildRequestParams(RequestParmBean.Builder builder) {
        // The value passed on may be -1, the raw server status, or 1 or 0 after a toggle.
        return builder.setSharePrice(sharePriceStatus);
    }
}
