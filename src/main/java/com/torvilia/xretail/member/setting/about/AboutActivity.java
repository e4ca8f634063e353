/*
 * Builds the about screen from MemberConfig values: link rows open routed pages, an optional row
 * uploads error logs and opens a web page, and the version row starts an update check. The version
 * label shows either the "new_version" extra passed in by the opener or the installed version
 * name. Quick taps on the company name open a dialog with build and channel details and a numeric
 * prompt. If the typed value matches the develop token, the prompt sets the static
 * SettingActivity.debugMode flag.
 */
package com.torvilia.xretail.member.setting.about;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.minebex.common.analyse.Analytics;
import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.setting.SettingActivity;
import com.torvilia.xretail.member.util.MemberConfig;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.widget.CustomContentDialog;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.AppConfig;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.core.ActionDispatcher;
import com.valsaro.minebex.utils.DeviceUtils;
import com.valsaro.minebex.utils.NetworkUtils;
import com.tencent.stat.StatConfig;

@Router(bundleName = "Member", value = {"xr/user/about"})
@PageTrack(value = "设置")
public class AboutActivity extends BaseSwipeBackActivity {
    // Time of the last counted tap on the company name; 0 means no tap is pending.
    long lastTapTime;
    // Number of taps counted toward opening the build-info dialog.
    int tapCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_activity_about);
        setCenterTitle(getString(R.string.member_title_about_us));
        findViewById(R.id.platform_zz).setOnClickListener(v -> UrlRouter.openWithoutParams(MemberConfig.getPlatformQualification(), AboutActivity.this));
        findViewById(R.id.user_protocol).setOnClickListener(v -> UrlRouter.openWithoutParams("hb/base/user_agreement", AboutActivity.this));
        // The environment check row is visible only when the config URL is non-empty. Its click
        // listener is attached either way.
        String environmentUrl = MemberConfig.getCheckEnvironmentUrl();
        View environmentCheck = findViewById(R.id.environment_check);
        if (!TextUtils.isEmpty(environmentUrl)) {
            environmentCheck.setVisibility(View.VISIBLE);
        } else {
            environmentCheck.setVisibility(View.GONE);
        }
        environmentCheck.setOnClickListener(v -> {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("错误上报")
                    .setMessage("您将要上传本地的错误日志信息，会消耗一定的流量，您确定要上传吗？")
                    .setPositiveButton("确定", (dialog, which) -> {
                        // The log upload runs before the web page opens. The URL is read from
                        // MemberConfig again at tap time, not taken from environmentUrl.
                        Analytics.getInstance().uploadLog(false);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", MemberConfig.getCheckEnvironmentUrl());
                        HBRouter.open(mContext, "xretail://bb/base/webview", bundle);
                    })
                    .setNegativeButton("取消", null)
                    .show();
        });
        findViewById(R.id.privacy_protocol).setOnClickListener(v -> UrlRouter.openWithoutParams("hb/base/privacy_policy", AboutActivity.this));
        findViewById(R.id.rights_protect).setOnClickListener(v -> UrlRouter.openWithoutParams(MemberConfig.getRightsProtectUrl(), AboutActivity.this));

        findViewById(R.id.platform_zscq).setOnClickListener(v -> UrlRouter.openWithoutParams(MemberConfig.getInfringementComplaintRules(), AboutActivity.this));
        findViewById(R.id.platform_lzjb).setOnClickListener(v -> UrlRouter.openWithoutParams(MemberConfig.getAboutUsIntegrityRules(), AboutActivity.this));
        findViewById(R.id.version).setOnClickListener(v -> {
            // With no network, only an error toast is shown and no update-check action is
            // dispatched.
            if (NetworkUtils.isNetworkAvailable(AppContext.getApplication())) {
                ToastUtil.showToast("正在检查更新");
                ActionDispatcher.dispatch("beibeiaction://minebex/check_update");
            } else {
                ToastUtil.showToast(R.string.error_no_net);
            }
        });
        TextView tvNewVersion = (TextView) findViewById(R.id.new_version);
        // The default "" means a missing extra falls through to the installed version name.
        String newVersion = HBRouter.getString(getIntent().getExtras(), "new_version", "");
        if (!TextUtils.isEmpty(newVersion)) {
            tvNewVersion.setText("发现新版本:" + newVersion);
            // Both colours are fully opaque ARGB values. The highlight colour marks an available
            // update, and the grey colour is used for the plain version.
            tvNewVersion.setTextColor(0xFFFF1940);
        } else {
            String version = DeviceUtils.getVersionName(this);
            // A version name of "unknown" is shown as an empty label.
            tvNewVersion.setText(TextUtils.equals(version, "unknown") ? "" : version);
            tvNewVersion.setTextColor(0xFF999999);
        }
        TextView tvCompanyName = (TextView) findViewById(R.id.company_name);
        tvCompanyName.setText(MemberConfig.getAboutCompanyName());
        // Two quick taps on the company name show build info and a token prompt that enables debug mode
        tvCompanyName.setOnClickListener(v -> {
            // A tap more than 1000 ms after a counted tap only resets the counters and is not
            // counted. For taps at t=0 and t=1500, the second tap resets, and a third tap at
            // t=1700 counts as the first.
            if (System.currentTimeMillis() - lastTapTime > 1000 && lastTapTime != 0) {
                lastTapTime = 0;
                tapCount = 0;
                return;
            }
            if (tapCount > 5) {
                lastTapTime = 0;
                tapCount = 0;
                return;
            }
            tapCount++;
            lastTapTime = System.currentTimeMillis();
            // For a tap at t=0 (count 1) and a tap at t=600 (count 2), the dialog opens and both
            // counters reset, so the next tap starts over.
            if (tapCount == 2) {
                lastTapTime = 0;
                tapCount = 0;
                new CustomContentDialog.Builder(AboutActivity.this)
                        .addMessage("提示")
                        .addSubMessage(String.format("channel:%s\n ta:%s\n name:%s\n code:%d\n sprint_version:%s\n sprint_version_code:%d",
                                DeviceUtils.getChannel(getApplicationContext()),
                                StatConfig.getInstallChannel(getApplicationContext()),
                                DeviceUtils.getVersionName(getApplicationContext()),
                                DeviceUtils.getVersionCode(getApplicationContext()),
                                AppConfig.versionName,
                                AppConfig.versionCode))
                        .addNumberEditText("口令", "", false, s -> {
                            // Only an exact match with the develop token enables debug mode; other
                            // input is ignored. The callback returns false in every case.
                            if (TextUtils.equals(s, MemberConfig.getDevelopToken())) {
                                SettingActivity.debugMode = true;
                            }
                            return false;
                        })
                        .setRightButton("确定")
                        .setLeftButton("取消").buildAndShow();
            }
        });
    }

}
