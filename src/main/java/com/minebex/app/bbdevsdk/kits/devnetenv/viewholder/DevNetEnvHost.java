package com.minebex.app.bbdevsdk.kits.devnetenv.viewholder;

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
    @BindView public CheckBox devHostHeaderCb;
    @BindView public EditText devEtHostHeader;
    @BindView LinearLayout devHostHeader;

    @BindView public RadioButton devRbXiaSha;
    @BindView RadioButton devRbCustom;
    @BindView RadioGroup devRadio;
    @BindView public EditText devEdDevIp;

    /**
     * While checked, the radio group is shown and the host field is editable. While unchecked,
     * both are hidden or disabled.
     */
    @OnCheckedChanged public void onCBChange(boolean isChecked) {
        devRadio.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        devEtHostHeader.setEnabled(isChecked);
    }
    /**
     * The IP field is visible only while the custom option is checked.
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
        // Binding must come first. The fields below are null until then, and the check listeners
        // attached here react to the setChecked calls that follow.
        unbinder = ButterKnife.bind(this, rootView);

        boolean isUse = PrefUtils.getBoolean(context, "shared_prefs_dev_tool", "dev_net_env_use_host", false);
        devHostHeaderCb.setChecked(isUse);

        // A host from HostSettings takes precedence. The saved preference is used only when that
        // host is empty.
        String host = HostSettings.getHost();
        if (TextUtils.isEmpty(host)) {
            host = PrefUtils.getString(context, "shared_prefs_dev_tool", "dev_net_env_host_content", "");
        }
        devEtHostHeader.setText(host);

        if (TextUtils.isEmpty(HostSettings.getIp())) {
            PrefUtils.getString(context, "shared_prefs_dev_tool", "dev_net_env_ip_content", "");
        }
        // If the custom option was checked, checking this one clears it, which fires
        // onCusChange(false) and hides the IP field.
        devRbXiaSha.setChecked(true);
        // This shows the radio group whatever visibility the checkbox state produced earlier.
        devRadio.setVisibility(View.VISIBLE);
    }
}
