/*
 * Builds one selectable text block with the app name, package, version name and code, channel,
 * debuggable flag, device maker and model, and Android release and API level. It then puts the
 * text in a scroll view, uses that as the whole screen and sets the centre title.
 */
package com.valsaro.minebex.activity;

import android.os.Build;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valsaro.minebex.AppConfig;
import com.valsaro.minebex.utils.DeviceUtils;

/**
 * Shows what the running app was built as and runs on: version, channel, debug flags, device and
 * system.
 */
public class BuildInfoActivity extends BaseSwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView info = new TextView(this);
        // 16 dp turned into pixels with the screen density: on a density of 2.0 this gives 32
        // pixels on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        info.setPadding(padding, padding, padding, padding);
        info.setTextColor(0xFF333333);
        info.setTextIsSelectable(true);
        info.setText("App: " + AppConfig.appDisplayName
                + "\nPackage: " + getPackageName()
                + "\nVersion: " + DeviceUtils.getVersionName(this) + " (" + DeviceUtils.getVersionCode(this) + ")"
                + "\nChannel: " + DeviceUtils.getChannel(this)
                + "\nDebuggable: " + DeviceUtils.isDebuggable()
                + "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
                + "\nAndroid: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")");
        // The scroll view lets the text be read in full when it is taller than the screen.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(info);
        setContentView(scroll);
        setCenterTitle(getString(com.valsaro.minebex.base.R.string.ui_base_build_info_title));
    }
}
