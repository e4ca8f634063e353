/*
 * Builds a developer settings screen. In onCreate, its checkboxes, dialogs and buttons read debug
 * flags from preferences, static fields and SDK singletons, show them, and then write each change
 * back to the same places. The QR code row creates a QrCodeLauncher, keeps it in
 * pendingRouteHelper and asks DevelopmentCameraPermission for the camera. The scan comes back
 * through onActivityResult, which routes the scanned text or asks before opening it. The test-user
 * checkbox starts AddTestUserTask, which posts a signed request in the background and stores the
 * flag only after a 200 reply. Two static helpers read dex digests from the APK manifest and hash
 * the whole APK for the app-check dialog.
 */
package com.valsaro.minebex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.minebex.app.bbdevsdk.DevTools;
import com.torvilia.xretail.compat.R;
import com.torvilia.xretail.sdk.config.ConfigManager;
import com.torvilia.xretail.sdk.fps.FpsMonitor;
import com.torvilia.xretail.sdk.hbscene.PriceSwitchState;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.NetDebugUtil;
import com.torvilia.xretail.sdk.widget.CustomContentDialog;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.android.httpsgate.HttpsGate;
import com.valsaro.android.uranus.PushDispatcher;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.automation.AutoDataManager;
import com.valsaro.minebex.core.Router2;
import com.valsaro.minebex.debugdevelopsdk.debugdevelop.DebugDevelopUtils;
import com.valsaro.minebex.imageloader.okhttp.HttpsImageClient;
import com.valsaro.minebex.imageloader.okhttp.ImageHttpsConfig;
import com.valsaro.minebex.msgchannel.MsgChannelConfig;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.remotetest.manager.RemoteTestManager;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.DeviceUtils;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.LogUtils;
import com.valsaro.minebex.utils.PrefUtils;
import com.valsaro.minebex.utils.PreferenceUtils;
import com.valsaro.minebex.utils.QrCodeLauncher;
import com.valsaro.minebex.utils.UntrustedUrlListener;
import com.valsaro.minebex.weex.dev.WeexDevServerTool;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import okhttp3.Response;

/**
 * The Router annotation lists xr/user/develop as this screen's path in the Compat bundle.
 */
@Router(bundleName = "Compat", value = {"xr/user/develop"})
public class DevelopmentActivity extends BaseSwipeBackActivity {
    TextView hxbetaNumText;
    TextView toastHelperView;
    TextView devIpText;
    CheckBox toastCheckCb;
    View imTestPathContainer;
    EditText testIpEdit;
    // These flags hold the values read in onCreate. Most listeners write straight to preferences
    // or static fields, and only some of them also update their field afterwards.
    private boolean hxbetaEnabled;
    private boolean dnsDebugEnabled;
    private boolean phpDebugEnabled;
    private boolean previewMode; //预览模式
    private boolean mockEnabled;
    private boolean imDebugEnabled;
    // Set to false in onCreate rather than read from preferences, so the analyzer box always opens
    // unchecked.
    private boolean analyzerFlagEnabled;
    private boolean showActivityInfo;
    private boolean configDebugEnabled;
    boolean webpUseLocal;
    boolean webpOpenDebug;
    private boolean addTestUser;
    private boolean httpsEnabled;
    private boolean http2Enabled;

    // Read through PrefUtils from the weex dev server's own preference name, not from the default
    // PreferenceUtils store. A true value means the box is checked.
    boolean weexDebugDisabled;
    boolean mockLocation;

    private String hxbetaNum;
    // Stays empty when the push type matches no case in onCreate, and the token edit box is then
    // left untouched.
    private String pushToken = "";
    private RelativeLayout qrcodeLayout;
    // Null until the QR code row is clicked. onActivityResult matches its hashCode against the
    // request code and uses its context and activity to open the scanned result.
    QrCodeLauncher pendingRouteHelper;
    private CheckBox ignoreAlertLimitCb;
    private CheckBox hxbetaCb;
    private CheckBox phpDebugCb;
    private CheckBox httpDnsCb;
    private CheckBox imDebugCb;
    private CheckBox rnFlagCb;
    private CheckBox analyzerFlagCb;
    private CheckBox debugConfigCb;
    private CheckBox showActivityInfoCb;
    private CheckBox showFpsCb;
    private CheckBox webpLocalCb;
    private CheckBox webpFlagCb;
    private CheckBox addTestUserCb;
    private CheckBox mockLocationCb;
    private CheckBox previewModeCb;
    private CheckBox msgChannelCb;
    private CheckBox httpsCb;
    private CheckBox http2Cb;
    private CheckBox weexDebugCb;
    private CheckBox mockDebugCb;
    private CheckBox autodataCb;
    private View hxbetaNumLayout;
    private View debugConfigLayout;
    private View imConfirmButton;
    private View showActivityLayout;
    private View leafDebugView;
    private View buildInfoLayout;
    private TextView cidText;

    View webpFlagLayout;


    // Choices for the hxbeta number dialog. The string at the chosen index is what gets saved, so
    // picking index 20 saves "53", not "20".
    String[] hxbetaVersions = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "53"};
    // Labels for the dev-IP picker. The dialog listener switches on their positions, so reordering
    // them changes which branch runs.
    String[] devIpOptions = {"不设置", "自己输入", "社区"};

    // A checkbox's state is set before its listener is attached, so the first setChecked does not
    // fire a write. ignoreAlertLimitCb is the one box whose listener is attached first, and its
    // first setChecked can at most write PriceSwitchState.guideShown back with the value it
    // already holds.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compat_activity_development);

        hxbetaEnabled = PreferenceUtils.getBoolean(this, "hxbeta");
        phpDebugEnabled = PreferenceUtils.getBoolean(this, "php_debug");
        hxbetaNum = PreferenceUtils.getString(this, "hxbeta_num");
        dnsDebugEnabled = PreferenceUtils.getBoolean(this, "dns_debug");
        imDebugEnabled = PreferenceUtils.getBoolean(this, "IM_debug");

        configDebugEnabled = PreferenceUtils.getBoolean(this, "config_debug");

        analyzerFlagEnabled = false;
        webpUseLocal = PreferenceUtils.getBoolean(this, "Webp_UseLocalSetting");
        webpOpenDebug = PreferenceUtils.getBoolean(this, "Webp_OpenDebug");

        showActivityInfo = PreferenceUtils.getBoolean(this, "show_activity_info");
        mockLocation = PreferenceUtils.getBoolean(this, "mock_location");
        weexDebugDisabled = PrefUtils.getBoolean(this, WeexDevServerTool.WEEX_DEV_SERVER_SP_NAME, "weex_dev_disable");
        // previewMode is the only flag here read with an explicit false default.
        previewMode = PreferenceUtils.getBoolean(this, "FLAG_IS_PREVIEW_MODE", false);

        // cidText is the label beside the token box. The switch below sets both that label and the
        // stored token key that is read.
        cidText = (TextView) findViewById(R.id.tv_cid);
        // 按当前推送通道读取对应的 token
        switch (PushDispatcher.getPushType()) {
            case 1:
                pushToken = PreferenceUtils.getString(this, "xm_token");
                cidText.setText("小米Cid");
                break;
            case 0:
                pushToken = PreferenceUtils.getString(this, "gt_token");
                cidText.setText("个推Cid");
                break;
            // This case reads hw_token only when ConfigManager reports debug mode. Otherwise it
            // reads gt_token and sets the same label as case 0.
            case 7:
                if (ConfigManager.getInstance().isDebugMode()) {
                    pushToken = PreferenceUtils.getString(this, "hw_token");
                    cidText.setText("华为Cid");
                } else {
                    pushToken = PreferenceUtils.getString(this, "gt_token");
                    cidText.setText("个推Cid");
                }
                break;
            case 2:
                pushToken = PreferenceUtils.getString(this, "oppo_token");
                cidText.setText("OPPO Cid");
                break;
            case 4:
                pushToken = PreferenceUtils.getString(this, "xg_token");
                cidText.setText("信鸽Cid");
                break;
        }

        // The HTTPS state comes from HttpsGate rather than from preferences, and its listener
        // calls HttpsGate.forceTurnHttps without writing any preference key here.
        httpsEnabled = HttpsGate.getState();
        http2Enabled = PreferenceUtils.getBoolean(this, "http2");
        addTestUser = PreferenceUtils.getBoolean(this, "add_test_user");
        mockEnabled = PreferenceUtils.getBoolean(this, "mock_mock_enable");
        ignoreAlertLimitCb = (CheckBox) findViewById(R.id.ignore_alert_limit);
        qrcodeLayout = (RelativeLayout) findViewById(R.id.go_to_qrcode_activity);
        previewModeCb = (CheckBox) findViewById(R.id.is_preview_mode);
        msgChannelCb = (CheckBox) findViewById(R.id.msg_channel_switch);
        hxbetaNumLayout = findViewById(R.id.rl_dev_hxbeta_num);
        debugConfigLayout = findViewById(R.id.ll_debug_config);
        hxbetaNumText = (TextView) findViewById(R.id.tv_dev_hxbeta_num);
        hxbetaCb = (CheckBox) findViewById(R.id.cb_dev_hxbeta);
        phpDebugCb = (CheckBox) findViewById(R.id.cb_dev_php_debug);
        httpDnsCb = (CheckBox) findViewById(R.id.cb_dev_httpDns_debug);
        imDebugCb = (CheckBox) findViewById(R.id.cb_dev_im_debug);
        rnFlagCb = (CheckBox) findViewById(R.id.rn_flag_cb);
        analyzerFlagCb = (CheckBox) findViewById(R.id.analyzer_flag_cb);
        debugConfigCb = (CheckBox) findViewById(R.id.cb_debug_config);
        devIpText = (TextView) findViewById(R.id.tv_dev_ip);
        showActivityLayout = findViewById(R.id.ll_debug_show_activity);
        showActivityInfoCb = (CheckBox) findViewById(R.id.cb_debug_show_activity);
        showFpsCb = (CheckBox) findViewById(R.id.cb_debug_show_fps);

        leafDebugView = findViewById(R.id.leaf_debug);
        // The leaf row delegates to onLeafClick.
        leafDebugView.setOnClickListener(v -> DevelopmentActivity.this.onLeafClick(v));

        // This flag is kept only in the static PriceSwitchState.guideShown. No preference key is
        // written for it in this class.
        ignoreAlertLimitCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PriceSwitchState.guideShown = isChecked;
            }
        });

        qrcodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new launcher is created on every click, before the permission request.
                // onActivityResult compares the request code only with the hash of this latest
                // launcher.
                pendingRouteHelper = new QrCodeLauncher(DevelopmentActivity.this);
                DevelopmentCameraPermission.requestCameraPermission(DevelopmentActivity.this);
            }
        });

        httpsCb = (CheckBox) findViewById(R.id.cb_dev_https);
        http2Cb = (CheckBox) findViewById(R.id.cb_dev_http2_debug);
        autodataCb = (CheckBox) findViewById(R.id.cb_dev_autodata_debug);


        imTestPathContainer = findViewById(R.id.ll_im_test_path_container);
        testIpEdit = (EditText) findViewById(R.id.edt_test_ip);
        imConfirmButton = findViewById(R.id.btn_im_confirm);
        EditText cidEditText = (EditText) findViewById(R.id.et_dev_cid);
        // The token is shown only when one was found. An empty token leaves the edit box as the
        // layout defines it.
        if (!TextUtils.isEmpty(pushToken)) {
            cidEditText.setText(pushToken);
        }

        // Restores the saved IM test server path into the edit box. The confirm button below is
        // the only place that writes this key.
        String testPath = PreferenceUtils.getString(DevelopmentActivity.this, "IM_test_server_path");
        if (!TextUtils.isEmpty(testPath)) {
            testIpEdit.setText(testPath);
        }

        imConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path = testIpEdit.getText().toString();
                // An empty box is ignored, so the saved path can be replaced but not cleared from
                // this screen.
                if (!TextUtils.isEmpty(path)) {
                    PreferenceUtils.putString(DevelopmentActivity.this, "IM_test_server_path", path);
                    ToastUtil.showToast("IM测试服务器地址已保存");
                }
            }
        });


        ignoreAlertLimitCb.setChecked(PriceSwitchState.guideShown);

        webpLocalCb = (CheckBox) findViewById(R.id.webp_local_flag_cb);
        webpFlagCb = (CheckBox) findViewById(R.id.webp_flag_cb);
        webpFlagLayout = findViewById(R.id.webp_flag);
        webpLocalCb.setChecked(webpUseLocal);
        webpFlagCb.setChecked(webpOpenDebug);
        // The webp debug row is shown only while local webp settings are in use, the same rule the
        // webpLocalCb listener applies later.
        if (webpUseLocal) {
            webpFlagLayout.setVisibility(View.VISIBLE);
        } else {
            webpFlagLayout.setVisibility(View.GONE);
        }

        hxbetaCb.setChecked(hxbetaEnabled);
        phpDebugCb.setChecked(phpDebugEnabled);
        httpsCb.setChecked(httpsEnabled);
        httpDnsCb.setChecked(dnsDebugEnabled);
        http2Cb.setChecked(http2Enabled);
        imDebugCb.setChecked(imDebugEnabled);
        // rnFlag has no preference key. The box mirrors the static LogUtils.rnFlag, and its
        // listener changes only that field.
        rnFlagCb.setChecked(LogUtils.rnFlag);
        analyzerFlagCb.setChecked(analyzerFlagEnabled);
        debugConfigCb.setChecked(configDebugEnabled);
        showActivityInfoCb.setChecked(showActivityInfo);
        // FPS state comes from whether FpsMonitor is installed right now, not from a stored flag.
        showFpsCb.setChecked(FpsMonitor.getInstance().isInstalled());
        previewModeCb.setChecked(previewMode);
        msgChannelCb.setChecked(MsgChannelConfig.isSwitchOn());

        // Copies the stored config-debug flag into LogUtils each time the screen opens, so the
        // static field matches preferences before the box is touched.
        LogUtils.configDebug = configDebugEnabled;
        hxbetaNumText.setText(hxbetaNum);
        devIpText.setText(PreferenceUtils.getString(this, "dev_ip"));

        hxbetaNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The single-choice list always opens with index 0 selected, whatever number is
                // saved.
                new androidx.appcompat.app.AlertDialog.Builder(DevelopmentActivity.this)
                        .setTitle("选择预发布版本号")
                        .setSingleChoiceItems(hxbetaVersions, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {

                                // Index 0 clears the preference, the label and LogUtils.hxbetaNum
                                // together. Any other index writes its string to all three.
                                if (which == 0) {
                                    hxbetaNumText.setText("");
                                    PreferenceUtils.putString(DevelopmentActivity.this, "hxbeta_num", "");
                                    LogUtils.hxbetaNum = "";
                                } else {
                                    PreferenceUtils.putString(DevelopmentActivity.this, "hxbeta_num", hxbetaVersions[which]);
                                    hxbetaNumText.setText(hxbetaVersions[which]);
                                    LogUtils.hxbetaNum = hxbetaVersions[which];

                                }
                                dialogInterface.dismiss();
                            }
                        })
                        .create().show();
            }
        });
        findViewById(R.id.rl_dev_ip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new androidx.appcompat.app.AlertDialog.Builder(DevelopmentActivity.this)
                        .setTitle("选择IP地址")
                        .setSingleChoiceItems(devIpOptions, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // Index 1 only shows a toast and saves nothing. Indexes from 2 map
                                // to case which - 2, and only case 0 sets an address.
                                if (which == 0) {
                                    devIpText.setText("");
                                    LogUtils.devIp = "";
                                    PreferenceUtils.putString(AppContext.getApplication(), "dev_ip", "");
                                } else if (which == 1) {
                                    ToastUtil.showToast("不好意思，不支持自己输入");
                                } else {
                                    switch (which - 2) {
                                        case 0:
                                            devIpText.setText("172.16.3.205");
                                            LogUtils.devIp = "172.16.3.205";
                                            PreferenceUtils.putString(AppContext.getApplication(), "dev_ip", "172.16.3.205");
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                // The dialog is dismissed after every choice, including index 1,
                                // which saves nothing.
                                dialogInterface.dismiss();
                            }
                        })
                        .show();
            }
        });

        // Updates LogUtils and the hxbeta preference but not the hxbetaEnabled field, which keeps
        // its onCreate value.
        hxbetaCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                LogUtils.hxbetaEnabled = isChecked;
                PreferenceUtils.putBoolean(DevelopmentActivity.this, "hxbeta", isChecked);
            }
        });

        // The debug-config row is visible only on debug builds. Its checkbox still gets its state
        // and listener either way.
        if (DeviceUtils.isDebugBuild()) {
            debugConfigLayout.setVisibility(View.VISIBLE);
        } else {
            debugConfigLayout.setVisibility(View.GONE);
        }

        // Only the preference changes here. No static field or manager is told, so readers of
        // preview mode must read FLAG_IS_PREVIEW_MODE again.
        previewModeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PreferenceUtils.putBoolean(DevelopmentActivity.this, "FLAG_IS_PREVIEW_MODE", isChecked);
            }
        });

        // The state is both read from and written to MsgChannelConfig, so no preference key is
        // used for it here.
        msgChannelCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                MsgChannelConfig.setSwitchOn(isChecked);
            }
        });

        debugConfigCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                LogUtils.configDebug = isChecked;
                PreferenceUtils.putBoolean(DevelopmentActivity.this, "config_debug", isChecked);
            }
        });
        // Enabling shows a toast and enables DebugDevelopUtils on the application, and disabling
        // disables it. Both paths then save the choice under show_activity_info.
        showActivityInfoCb.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                Toast.makeText(mContext, "插件已开启，退出当前页面即可！", Toast.LENGTH_LONG).show();
                DebugDevelopUtils.enable(AppContext.getApplication());
            } else {
                DebugDevelopUtils.disable(AppContext.getApplication());
            }
            PreferenceUtils.putBoolean(DevelopmentActivity.this, "show_activity_info", b);
        });

        // Unlike the activity-info box, the FPS choice is not saved. On the next opening its
        // checked state comes from FpsMonitor.isInstalled().
        showFpsCb.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                Toast.makeText(mContext, "插件已开启，退出当前页面即可！", Toast.LENGTH_LONG).show();
                FpsMonitor.getInstance().install(AppContext.getApplication());
            } else {
                FpsMonitor.getInstance().uninstall(AppContext.getApplication());
            }
        });

        // This listener and the DNS, IM and http2 listeners each write one value to a static
        // LogUtils field and to a matching preference key, keeping the two in step.
        phpDebugCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                LogUtils.phpDebug = isChecked;
                PreferenceUtils.putBoolean(DevelopmentActivity.this, "php_debug", isChecked);
            }
        });

        httpDnsCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                LogUtils.dnsDebug = isChecked;
                PreferenceUtils.putBoolean(DevelopmentActivity.this, "dns_debug", isChecked);
            }
        });

        imDebugCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                LogUtils.imDebug = isChecked;
                PreferenceUtils.putBoolean(DevelopmentActivity.this, "IM_debug", isChecked);
                // Checking shows the IM test path container, and unchecking leaves its visibility
                // as it is.
                if (isChecked) {
                    imTestPathContainer.setVisibility(View.VISIBLE);
                }
            }
        });

        rnFlagCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                LogUtils.rnFlag = isChecked;
            }
        });

        httpsCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                HttpsGate.forceTurnHttps(AppContext.getApplication(), isChecked);
            }
        });

        http2Cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                LogUtils.http2 = isChecked;
                PreferenceUtils.putBoolean(DevelopmentActivity.this, "http2", isChecked);
            }
        });

        autodataCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            }
        });

        analyzerFlagCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            }
        });

        // The real-time log box is backed by AutoDataManager's debug state, not by a preference.
        final CheckBox rtlogCb = (CheckBox) findViewById(R.id.rtlog_flag_cb);
        rtlogCb.setChecked(AutoDataManager.getInstance().isDebug());
        rtlogCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AutoDataManager.getInstance().debug(isChecked);
                rtlogCb.setChecked(isChecked);
            }
        });

        // Shows or hides the webp debug row, saves the flag, updates the field and copies it into
        // ConfigManager. DensityUtils.refresh runs only after ConfigManager holds the new value.
        webpLocalCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    webpFlagLayout.setVisibility(View.VISIBLE);
                } else {
                    webpFlagLayout.setVisibility(View.GONE);
                }
                PreferenceUtils.putBoolean(DevelopmentActivity.this, "Webp_UseLocalSetting", isChecked);
                webpUseLocal = isChecked;
                ConfigManager.getInstance().useLocalWebp = webpUseLocal;
                DensityUtils.refresh();
            }
        });

        // Follows the same order as the local webp listener: preference, field, ConfigManager,
        // then DensityUtils.refresh.
        webpFlagCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PreferenceUtils.putBoolean(DevelopmentActivity.this, "Webp_OpenDebug", isChecked);
                webpOpenDebug = isChecked;
                ConfigManager.getInstance().webpDebug = webpOpenDebug;
                DensityUtils.refresh();
            }
        });

        buildInfoLayout = findViewById(R.id.ll_build_info);
        buildInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the build info screen by route URL through HBRouter.
                HBRouter.open(mContext, "xretail://xr/base/build_info");
            }
        });
        // 测试白名单
        addTestUserCb = (CheckBox) findViewById(R.id.cb_dev_add_test_user);
        addTestUserCb.setChecked(addTestUser);
        // The box flips at once, but add_test_user is written only in
        // AddTestUserTask.onPostExecute after a 200 reply. On failure the box stays flipped while
        // the stored flag keeps its old value until the screen is reopened.
        addTestUserCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                new AddTestUserTask().execute(isChecked);
            }
        });

        mockLocationCb = (CheckBox) findViewById(R.id.cb_mock_location);
        mockLocationCb.setChecked(mockLocation);
        // Saves the flag and updates the field. Nothing else in this class reacts to it.
        mockLocationCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PreferenceUtils.putBoolean(DevelopmentActivity.this, "mock_location", isChecked);
                mockLocation = isChecked;
            }
        });

        final CheckBox charlesHttpsCb = (CheckBox) findViewById(R.id.charles_https);
        charlesHttpsCb.setChecked(NetDebugUtil.isCharlesHttpsEnabled());
        // Rebuilds both network stacks. RequestExecutor gets the new flag and then refreshes its
        // connection and resets its client. The image client is reset and rebuilt after
        // ImageHttpsConfig is updated. The preference is written last.
        charlesHttpsCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                RequestExecutor.setCharlesHttps(isChecked);
                RequestExecutor.refreshConnection();
                RequestExecutor.resetClient();
                ImageHttpsConfig.setCharlesEnabled(isChecked);
                HttpsImageClient.reset();
                HttpsImageClient.client = HttpsImageClient.ClientFactory.build();

                PreferenceUtils.putBoolean(AppContext.getApplication(), "xretail_charles_https_enable", isChecked);
            }
        });

        // Throws an uncaught RuntimeException from the click handler on the main thread.
        findViewById(R.id.bugly_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                throw new RuntimeException("Bugly 崩溃上报测试！");
            }
        });
        ((Button) findViewById(R.id.dev_tools)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DevTools.init is given the Application rather than this activity.
                DevTools.init(getApplication());
            }
        });
        findViewById(R.id.bugly_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                throw new RuntimeException("Bugly 崩溃上报测试！");
            }
        });
        findViewById(R.id.clear_config_etag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes only the Minebex-Etag entry from that config preference file, and other
                // entries in it are kept.
                PrefUtils.remove(AppContext.getApplication(), "com.valsaro.minebex.config.HBConfigManager.config", "Minebex-Etag");
                ToastUtil.showToast("Etag清除成功，下次Config将重新刷新");
            }
        });
        findViewById(R.id.clear_some_sp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the session value, clears the whole PreferenceUtils store, then writes the
                // value back, so every other key is wiped. If no session was stored, an empty
                // string is written back and the key then exists with an empty value.
                String session = PreferenceUtils.getString(DevelopmentActivity.this, "minebex_pref_session", "");
                PreferenceUtils.clear(DevelopmentActivity.this);
                PreferenceUtils.putString(DevelopmentActivity.this, "minebex_pref_session", session);
                ToastUtil.showToast("清除成功");
            }
        });
        findViewById(R.id.notification_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String targetUrl = "https://m.shop.example?beibeiapp_info=%7b%22target%22%3a%22bb%2ftrade%2fcart%22%7d";
                String title = "这是一条本地测试通知";
                String desc = "通知内容赶紧戳戳戳>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>";
                // Each of the three values goes through URLEncoder.encode, so its own '?', '&' and
                // '%' characters cannot split the action link's query.
                Router2.execute("beibeiaction://minebex/notification_test?target="
                        + URLEncoder.encode(targetUrl) + "&title=" + URLEncoder.encode(title) + "&desc=" + URLEncoder.encode(desc));
            }
        });
        weexDebugCb = (CheckBox) findViewById(R.id.cb_weex_debug);
        weexDebugCb.setChecked(weexDebugDisabled);
        weexDebugCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PrefUtils.putBoolean(DevelopmentActivity.this, WeexDevServerTool.WEEX_DEV_SERVER_SP_NAME, "weex_dev_disable", isChecked);
                weexDebugDisabled = isChecked;
                // A checked box (weexDebugDisabled true) shows the weex debug view, and unchecking
                // hides it.
                if (weexDebugDisabled) {

                    WeexDevServerTool.showWeexDebugView();
                } else {
                    WeexDevServerTool.hideWeexDebugView();
                }
            }
        });
        mockDebugCb = (CheckBox) findViewById(R.id.cb_mock_debug);
        mockDebugCb.setChecked(mockEnabled);
        // Delegates to onMockDebugChanged. Its first state comes from mock_mock_enable, but this
        // class never writes that key.
        mockDebugCb.setOnCheckedChangeListener((compoundButton, isChecked) -> DevelopmentActivity.this.onMockDebugChanged(compoundButton, isChecked));
        findViewById(R.id.autumn_debug).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HBRouter.open(DevelopmentActivity.this, "xretail://bb/autumn/debug");
            }
        });
        toastHelperView = (TextView) findViewById(R.id.toast_helper);
        toastHelperView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click counter lives in the view's tag, and a missing tag counts as 0. Each
                // click shows the current number and stores it plus one, so the third click shows
                // 2 and leaves the tag at 3.
                Integer tag = (Integer) v.getTag();
                if (tag == null) {
                    tag = 0;
                }
                // toastCheckCb is assigned a few lines below. That is fine because this code runs
                // only on a later click, after onCreate has finished.
                if (toastCheckCb.isChecked()) {
                    ToastUtil.showToast("展示一条 ToastUtil Toast " + tag.toString());
                } else {
                    ToastUtil.showToast("展示一条 ToastUtil Toast " + tag.toString());
                }
                v.setTag(tag + 1);
            }
        });
        toastCheckCb = (CheckBox) findViewById(R.id.toast_check);
        toastCheckCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Any toggle resets the helper's label text. The click counter in its tag keeps
                // counting.
                toastHelperView.setText("ToastUtil(点击展示)");
            }
        });
        final Switch imgHttpsSwitch = (Switch) this.findViewById(R.id.sw_img_https);
        imgHttpsSwitch.setChecked(ImageHttpsConfig.isEnabled());
        // Delegates to the static onImgHttpsChanged.
        imgHttpsSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> DevelopmentActivity.onImgHttpsChanged(compoundButton, isChecked));
        // Only the first four dex entry names are shown. A dex with no digest in the manifest
        // passes null to addSubMessage.
        findViewById(R.id.app_check).setOnClickListener(view -> {
            Map<String, String> digests = DevelopmentActivity.getSignedDexDigests(DevelopmentActivity.this);
            new CustomContentDialog.Builder(DevelopmentActivity.this)
                    .addMessage("apk md5:")
                    .addSubMessage(DevelopmentActivity.getApkMd5(DevelopmentActivity.this))
                    .addMessage("classes.dex md5:")
                    .addSubMessage(digests.get("classes.dex"))
                    .addMessage("classes2.dex md5:")
                    .addSubMessage(digests.get("classes2.dex"))
                    .addMessage("classes3.dex md5:")
                    .addSubMessage(digests.get("classes3.dex"))
                    .addMessage("classes4.dex md5:")
                    .addSubMessage(digests.get("classes4.dex"))
                    .buildAndShow();
        });

        View boxView = findViewById(R.id.udid);
        TextView sBoxName = (TextView) findViewById(R.id.tv_udid);

        String deviceId = DeviceUtils.getDeviceId(this);
        sBoxName.setText(deviceId);
        boxView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text shown in the view rather than the deviceId variable.
                DensityUtils.copyToClipboard(DevelopmentActivity.this, sBoxName.getText().toString(), "");
                ToastUtil.showToast("复制成功");
            }
        });
    }

    private void onLeafClick(View v) {
        // Opens the leaf debug route with no extra parameters, using this activity as the context.
        UrlRouter.openWithoutParams("xretail://xr/leaf/debug", this);
    }

    // Keeps mockEnabled in step and switches RemoteTestManager on or off. Nothing is saved, so the
    // next opening reads mock_mock_enable again.
    private void onMockDebugChanged(CompoundButton compoundButton, boolean isChecked) {
        mockEnabled = isChecked;
        if (mockEnabled) {
            RemoteTestManager.enable();
        } else {
            RemoteTestManager.disable();
        }
    }

    // Static because it touches only static state. The flag is set in ImageHttpsConfig before the
    // old image client is reset and a new one is built and stored in HttpsImageClient.client.
    private static void onImgHttpsChanged(CompoundButton compoundButton, boolean isChecked) {
        ImageHttpsConfig.setEnabled(isChecked);
        HttpsImageClient.reset();
        HttpsImageClient.client = HttpsImageClient.ClientFactory.build();
    }

    // Opens the APK at sourceDir as a JAR, reads its manifest and closes the file. It then
    // collects the per-entry SHA-256-Digest attribute for classes.dex through classes4.dex. Any
    // exception, such as a missing manifest making mant null, is printed, and the entries gathered
    // so far are returned. The map may be empty or partial but is never null.
    static Map<String, String> getSignedDexDigests(Context context) {
        Map<String, String> digests = new HashMap<>();
        try {
            context.getPackageName();
            String sourceDir = context.getApplicationInfo().sourceDir;

            JarFile jf = new JarFile(sourceDir);
            Manifest mant = jf.getManifest();
            jf.close();
            Map<String, Attributes> mAttr = mant.getEntries();

            // Entries without attributes are left out of the map rather than stored as null.
            Attributes attributes = mAttr.get("classes.dex");
            if (attributes != null) {
                digests.put("classes.dex", attributes.getValue("SHA-256-Digest"));
            }
            attributes = mAttr.get("classes2.dex");
            if (attributes != null) {
                digests.put("classes2.dex", attributes.getValue("SHA-256-Digest"));
            }
            attributes = mAttr.get("classes3.dex");
            if (attributes != null) {
                digests.put("classes3.dex", attributes.getValue("SHA-256-Digest"));
            }
            attributes = mAttr.get("classes4.dex");
            if (attributes != null) {
                digests.put("classes4.dex", attributes.getValue("SHA-256-Digest"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return digests;
    }

    // Streams the APK at getPackageCodePath into an MD5 digest and returns it as 32 lowercase hex
    // digits. On any failure it prints the trace and returns an empty string.
    static String getApkMd5(Context context) {
        String ret = "";
        String apkPath = context.getPackageCodePath();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = new byte[1024];
            FileInputStream inputStream = new FileInputStream(new File(apkPath));
            int count;
            // read returns -1 at end of file. Only count bytes of each chunk are hashed, so a
            // short final read does not add stale buffer bytes.
            while ((count = inputStream.read(bytes)) != -1) {
                messageDigest.update(bytes, 0, count);
            }
            // Signum 1 keeps the digest non-negative. The text is padded with leading zeros to
            // 32 characters.
            BigInteger bigInteger = new BigInteger(1, messageDigest.digest());
            ret = String.format("%032x", bigInteger);
            inputStream.close();
            return ret;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    // Requires pendingRouteHelper to have been set by a click on the QR code row, because it is
    // used here without a null check.
    final void refreshRouteHelper() {
        pendingRouteHelper.refresh();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        DevelopmentCameraPermission.handleCameraPermissionResult(DevelopmentActivity.this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 只处理扫码页返回的结果
        if (resultCode == RESULT_OK && pendingRouteHelper != null && requestCode == (pendingRouteHelper.hashCode() & 0xffff)) {
            // result may be null. The debug checks test for null, and the trust check receives
            // whatever came back.
            String result = intent.getStringExtra("result");
            // The checks run in this order: weex link, autumn link, template URL, then the trust
            // check, which opens a trusted result and asks before opening any other. Each route
            // returns only when HBRouter.open reports success; otherwise the result falls through
            // to the next check. The first three apply only while LogUtils.debug is set.
            if (LogUtils.debug && result != null && result.contains("weex")
                    && !result.contains("beibeiapp_info") && !result.contains("minebex://")
                    && HBRouter.open(pendingRouteHelper.getContext(), "minebex://weex?url=" + result)) {
                return;
            }
            if (LogUtils.debug && result != null && result.startsWith("autumn://")) {
                if (result.startsWith("autumn://test")) {
                    new QrCodeLauncher.FetchTask().execute(result);
                    return;
                }
                if (HBRouter.open(pendingRouteHelper.getContext(), result.replaceFirst("autumn://", "minebex://bb/autumn/debug?url=http://"))) {
                    return;
                }
            }
            // String.matches needs the whole result to match the pattern, and the unescaped dots
            // in it match any character.
            if (LogUtils.debug && result != null && result.matches("http.*.api.lncld.net.*.valsaroTemplate.*")
                    && HBRouter.open(pendingRouteHelper.getContext(), "minebex://bb/autumn/debug?url=" + result)) {
                return;
            } else if (!DensityUtils.isTrustedUrl(result, pendingRouteHelper.getActivity())) {
                AlertDialog.Builder alert = new AlertDialog.Builder(pendingRouteHelper.getActivity());
                alert.setTitle("提示");
                alert.setMessage("是否要打开未受信任的地址:" + result);
                alert.setNegativeButton(com.valsaro.minebex.base.R.string.dialog_btn_cancel, null);
                // The confirm button hands the launcher and the result to UntrustedUrlListener,
                // and cancel only closes the dialog.
                alert.setPositiveButton(com.valsaro.minebex.base.R.string.dialog_btn_sure, new UntrustedUrlListener(pendingRouteHelper, result));
                alert.show();
            } else {
                HBRouter.open(pendingRouteHelper.getContext(), result);
            }
        }

    }

    // Shows the activity's loading dialog, sends the add or remove request in the background, and
    // then reports the outcome with a toast.
    final class AddTestUserTask extends AsyncTask<Boolean, Void, Response> {
        /**
         * Captured once in the constructor. Every UI call in the task goes through it.
         */
        private DevelopmentActivity owner;
        /**
         * Set from params[0] in the background and read in onPostExecute, which AsyncTask runs
         * after doInBackground with its writes visible.
         */
        private boolean adding;

        AddTestUserTask() {
            owner = DevelopmentActivity.this;
        }

        /**
         * Builds the form from app_type 1, the device id and a status, passes the map to
         * JsonUtils.sign, and posts it as the request body. Any exception, including an empty
         * params array, returns null, which onPostExecute reports as a failure.
         */
        private Response requestTestUser(Boolean... params) {
            try {
                adding = params[0];

                Map<String, Object> signMap = new HashMap<>();
                signMap.put("app_type", 1);
                signMap.put("device_id", DeviceUtils.getDeviceId(AppContext.getApplication()));
                // execute(true) sends status 1 and execute(false) sends status 0.
                signMap.put("status", params[0] ? 1 : 0);
                JsonUtils.sign(signMap);
                NetRequest request = new NetRequest();
                request.url("http://apollo.example/api/testuser");
                request.addHeader("Content-Type", "application/x-www-form-urlencoded");
                request.addHeader("User-Agent", "minebex-android/" + DeviceUtils.getAppVersion(AppContext.getApplication()));
                request.type(NetRequest.RequestType.POST);
                request.body(signMap);
                return RequestExecutor.execute(request);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected Response doInBackground(Boolean... params) {
            return requestTestUser(params);
        }

        @Override
        protected void onPostExecute(Response result) {
            super.onPostExecute(result);
            // Success needs a non-null response with code 200. Other 2xx codes pass isSuccessful
            // but still count as a failure.
            if (result != null && result.isSuccessful() && result.code() == 200) {
                if (adding) {
                    ToastUtil.showToast("打开测试白名单成功");
                } else {
                    ToastUtil.showToast("关闭测试白名单成功");
                }
                PreferenceUtils.putBoolean(owner, "add_test_user", adding);
            } else {
                ToastUtil.showToast("发送失败");
            }

            // The response is closed only when it has a body. Close errors are printed and do not
            // stop the loading dialog from being dismissed.
            try {
                if (result != null && result.body() != null) {
                    result.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            owner.dismissLoadingDialog();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the dialog is up before the
            // request starts.
            owner.showLoadingDialog();
        }

        @Override
        protected void onCancelled() {
            // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so the dialog must
            // be dismissed here as well.
            owner.dismissLoadingDialog();
        }
    }

}
