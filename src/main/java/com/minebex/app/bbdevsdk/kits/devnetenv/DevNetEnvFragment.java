/*
 * Edits the developer network environment: a host override, cookies and extra headers, held in
 * three panels built in onViewCreated. Save writes the panel values to the shared_prefs_dev_tool
 * preferences. Confirm rebuilds RequestExecutor with a DNS that can redirect one host and a
 * HeaderInterceptor carrying the cookies and headers, then closes. Cancel and back both turn the
 * kit off, and onDestroyView releases the panels and bindings.
 */
package com.minebex.app.bbdevsdk.kits.devnetenv;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.minebex.app.bbdevsdk.R;
import com.minebex.app.bbdevsdk.config.ClassConfig;
import com.minebex.app.bbdevsdk.base.BaseFragment;
import com.minebex.app.bbdevsdk.kits.devnetenv.viewholder.DevNetEnvCookies;
import com.minebex.app.bbdevsdk.kits.devnetenv.viewholder.DevNetEnvHeader;
import com.minebex.app.bbdevsdk.kits.devnetenv.viewholder.DevNetEnvHost;
import com.valsaro.minebex.core.GsonUtils;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.utils.PrefUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class DevNetEnvFragment extends BaseFragment {
    private Unbinder unbinder;

    @OnClick
    public void onDevCancelClicked() {
        ClassConfig.setEnabled(DevNetEnvKit.class, false);
        finish();
    }

    @OnClick
    public void onDevSaveClicked() {
        DevNetEnvHost host = hostPanel;
        PrefUtils.put(host.context, "shared_prefs_dev_tool", "dev_net_env_use_host", host.devHostHeaderCb.isChecked());
        PrefUtils.put(host.context, "shared_prefs_dev_tool", "dev_net_env_host_content", host.devEtHostHeader.getText().toString());
        // With the radio button checked, a fixed address is stored instead of the typed IP;
        // confirm makes the same choice.
        if (host.devRbXiaSha.isChecked()) {
            PrefUtils.put(host.context, "shared_prefs_dev_tool", "dev_net_env_ip_content", "203.0.113.15");
        } else {
            PrefUtils.put(host.context, "shared_prefs_dev_tool", "dev_net_env_ip_content", host.devEdDevIp.getText().toString());
        }

        // Each panel reads its rows (the add row is not a key/value row) into its headers field,
        // which is saved without null fields (a null "nezha" written as null does not read back).
        cookiesPanel.readHeaders();
        PrefUtils.put(cookiesPanel.context, "shared_prefs_dev_tool", "dev_net_env_cookies", GsonUtils.toJsonWithoutNulls(cookiesPanel.headers));

        headerPanel.readHeaders();
        PrefUtils.put(headerPanel.context, "shared_prefs_dev_tool", "dev_net_env_headers", GsonUtils.toJsonWithoutNulls(headerPanel.headers));
    }

    private DevNetEnvHost hostPanel;
    private DevNetEnvCookies cookiesPanel;
    private DevNetEnvHeader headerPanel;
    /**
     * Null means no override; otherwise first is the hostname to redirect and second the address
     * to use. It is read at each lookup, so the installed DNS follows later changes to this field.
     */
    public Pair<String, String> hostOverride;

    @OnClick
    public void onDevConfirmClicked() {
        DevNetEnvHost host = hostPanel;
        hostOverride = !host.devHostHeaderCb.isChecked() ? null
                : new Pair<>(host.devEtHostHeader.getText().toString(),
                host.devRbXiaSha.isChecked() ? "203.0.113.15" : host.devEdDevIp.getText().toString());

        RequestExecutor.reset();
        RequestExecutor.add(new Dns() {
            @Override
            public final List<InetAddress> lookup(String hostname) throws UnknownHostException {
                if (hostOverride != null) {
                    // Matching is exact string equality, so case matters, and any other host goes
                    // to the system resolver. getAllByName returns an IP literal as is or resolves
                    // a name, so the override may itself be a hostname.
                    if (hostname.equals(hostOverride.first)) {
                        return Arrays.asList(InetAddress.getAllByName(hostOverride.second));
                    }
                }
                return SYSTEM.lookup(hostname);
            }
        });
        // readHeaders runs again here, so the interceptor gets the panel rows as they are at
        // confirm time, cookies first to match the constructor order.
        RequestExecutor.add(new HeaderInterceptor(cookiesPanel.readHeaders(), headerPanel.readHeaders()));
        RequestExecutor.apply();

        finish();
    }


    @Override
    public final int getLayoutId() {
        return R.layout.dev_net_env;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        hostPanel = DevNetEnvHost.create(view.findViewById(R.id.dev_net_env_host));
        headerPanel = DevNetEnvHeader.create(view.findViewById(R.id.dev_net_env_header));
        cookiesPanel = DevNetEnvCookies.create(view.findViewById(R.id.dev_net_env_cookie));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Panel disposables are cleared and both ButterKnife bindings released; the generated
        // unbind throws if it is called twice.
        cookiesPanel.disposables.clear();
        headerPanel.disposables.clear();
        hostPanel.unbinder.unbind();
        unbinder.unbind();
    }

    @Override
    public final boolean onBackPressed() {
        ClassConfig.setEnabled(DevNetEnvKit.class, false);
        return false;
    }
}
