/*
 * Shows a server-supplied list of image template choices as two radio groups, one for single
 * sharing and one for batch sharing, and reports the user's picks back into the save request.
 * bindSettings rebuilds both groups from the data and clears the recorded picks. Each button's
 * click listener writes its template name into the module. buildRequestParams later copies those
 * two names into the shared request builder. So a name is sent only if the user tapped a button
 * after the most recent bind; otherwise it is null.
 */
package com.torvilia.xretail.share.mine.module;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.share.R;
import com.torvilia.xretail.share.forward.modle.RequestParmBean;
import com.torvilia.xretail.share.mine.MineSettingActivity;
import com.torvilia.xretail.share.mine.request.modle.ShareMineSettingWrapperBean;

public class DefaultPicModule extends MineSettingBaseModule {
    @BindView(R.id.mine_bacth_pic_setting)
    RadioGroup mineBacthPicSetting;
    @BindView(R.id.mine_bacth_pic_setting_title)
    TextView mineBacthPicSettingTitle;
    @BindView(R.id.mine_single_pic_setting)
    RadioGroup mineSinglePicSetting;
    @BindView(R.id.mine_single_pic_setting_title)
    TextView mineSinglePicSettingTitle;
    /**
     * Null until a single-group button is clicked after the latest bindSettings call.
     */
    String singleTemplateName;
    /**
     * Same rule as singleTemplateName, for the batch group.
     */
    String batchTemplateName;

    public DefaultPicModule(MineSettingActivity mineSettingActivity, View view) {
        super(mineSettingActivity, view);
    }

    public final void bindSettings(ShareMineSettingWrapperBean.DataBean data) {
        // Resetting first means a rebind discards clicks made against the previous data, even when
        // the section ends up hidden.
        singleTemplateName = null;
        batchTemplateName = null;
        // The whole module is hidden only when both single and batch settings are absent.
        if (data.singleSettings == null && data.batchSettings == null) {
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        if (data.singleSettings != null) {
            ViewHelper.setText(mineSinglePicSettingTitle, data.singleSettings.title, View.GONE);
            // Clears the buttons from any earlier bind so that rebinding replaces them instead of
            // appending a second set.
            mineSinglePicSetting.removeAllViews();
            for (final ShareMineSettingWrapperBean.DataBean.SettingsBean setting : data.singleSettings.settings) {
                RadioButton button = (RadioButton) LayoutInflater.from(activity).inflate(R.layout.xr_share_mine_setting_cell,
                        mineSinglePicSetting, false);
                // The template name is stored on the button as its tag; the click listener
                // captures the setting directly, so the tag is not needed for the recorded value.
                button.setTag(setting.templateName);
                // RadioGroup tracks its checked child by view id, and inflated buttons share the
                // layout's id, so each one gets its own id from its hashCode.
                button.setId(button.hashCode());
                button.setText(setting.desc);
                // Only selectedStatus 1 pre-checks a button. Any other value leaves it unchecked.
                // This pre-selection is not copied into singleTemplateName.
                button.setChecked(setting.selectedStatus == 1);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the pick only on a click. A button that starts checked and is
                        // never tapped sends nothing.
                        singleTemplateName = setting.templateName;
                    }
                });
                mineSinglePicSetting.addView(button);
            }
        }
        if (data.batchSettings != null) {
            ViewHelper.setText(mineBacthPicSettingTitle, data.batchSettings.title, View.GONE);
            // Same rebuild as the single group, for the batch radio group.
            mineBacthPicSetting.removeAllViews();
            for (final ShareMineSettingWrapperBean.DataBean.SettingsBean setting : data.batchSettings.settings) {
                RadioButton button = (RadioButton) LayoutInflater.from(activity).inflate(R.layout.xr_share_mine_setting_cell,
                        mineBacthPicSetting, false);
                button.setTag(setting.templateName);
                button.setId(button.hashCode());
                button.setText(setting.desc);
                button.setChecked(setting.selectedStatus == 1);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        batchTemplateName = setting.templateName;
                    }
                });
                mineBacthPicSetting.addView(button);
            }
        }
    }

    /**
     * Passes both recorded names, null for a group the user did not tap, to the request builder
     * and returns it for chaining.
     */
    @Override
    public final RequestParmBean.Builder buildRequestParams(RequestParmBean.Builder builder) {
        return builder.setSingleTemplateName(singleTemplateName).setBatchTemplateName(batchTemplateName);
    }
}
