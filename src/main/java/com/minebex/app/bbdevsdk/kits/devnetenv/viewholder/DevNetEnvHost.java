/*
 * Form for the host settings: ButterKnife binds a check box, two edit fields and a radio group,
 * and the constructor fills them with saved state. The check box takes a stored boolean. The host
 * and IP fields take the values from HostSettings, or the stored text when those values are empty.
 * The two change handlers show or hide parts of the form when the check box or the custom radio
 * button changes.
 */
package com.minebex.app.bbdevsdk.kits.devnetenv.viewholder;

import com.minebex.app.bbdevsdk.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.Unbinder;

import com.minebex.app.bbdevsdk.config.HostSettings;
import com.valsaro.minebex.utils.PrefUtils;

public class DevNetEnvHost {
    @BindView(R.id.dev_host_header_cb) public CheckBox devHostHeaderCb;
    @BindView(R.id.dev_et_host_header) public EditText devEtHostHeader;
    @BindView(R.id.dev_host_header) LinearLayout devHostHeader;

    @BindView(R.id.dev_rb_xia_sha) public RadioButton devRbXiaSha;
    @BindView(R.id.dev_rb_custom) RadioButton devRbCustom;
    @BindView(R.id.dev_radio) RadioGroup devRadio;
    @BindView(R.id.dev_ed_dev_ip) public EditText devEdDevIp;

    /**
     * The generated binding wires this handler to dev_host_header_cb. While that box is checked,
     * the radio group is shown and the host field can be edited.
     */
    @OnCheckedChanged public void onCBChange(boolean isChecked) {
        devRadio.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        devEtHostHeader.setEnabled(isChecked);
    }
    /**
     * Wired to dev_rb_custom, so the IP field is shown only while the custom choice is checked.
     */
    @OnCheckedChanged public void onCusChange(boolean isChecked) {
        devEdDevIp.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    public Context context;
    public Unbinder unbinder;

    public static DevNetEnvHost create(View rootView) {
        return new DevNetEnvHost(rootView);
    }

    private DevNetEnvHost(View rootView) {
        context = rootView.getContext();
        // All view fields are null until this bind runs, so every step below must come after it.
        unbinder = ButterKnife.bind(this, rootView);

        boolean isUse = PrefUtils.getBoolean(context, "shared_prefs_dev_tool", "dev_net_env_use_host", false);
        // The change handler is already wired at this point, so a change of state here runs
        // onCBChange.
        devHostHeaderCb.setChecked(isUse);

        String host = HostSettings.getHost();
        // A non-empty HostSettings value wins over the stored text; null or empty falls back to
        // it.
        if (TextUtils.isEmpty(host)) {
            host = PrefUtils.getString(context, "shared_prefs_dev_tool", "dev_net_env_host_content", "");
        }
        devEtHostHeader.setText(host);

        String ip = HostSettings.getIp();
        if (TextUtils.isEmpty(ip)) {
            ip = PrefUtils.getString(context, "shared_prefs_dev_tool", "dev_net_env_ip_content", "");
        }
        devEdDevIp.setText(ip);
        devRbXiaSha.setChecked(true);
        // The group is made visible whatever the check box state after the steps above.
        devRadio.setVisibility(View.VISIBLE);
    }
}
