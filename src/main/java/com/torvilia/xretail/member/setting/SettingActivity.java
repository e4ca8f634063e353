/*
 * Drives the member settings screen. onCreate wires each row to a route or action and shows
 * version and update state. On test builds it also fetches build details in the background and
 * posts them to the label. onResume rebuilds the login button for the current session, shows the
 * developer entry in debug mode, and reloads member config into the ad switch; user toggles are
 * sent back by updateAdStatus. Logout runs through a confirmation dialog and a request kept in
 * logoutController, which onDestroy finishes. Scanned QR results return in onActivityResult and
 * are routed by content.
 */
package com.torvilia.xretail.member.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.minebex.android.hbautumn.debug.AutumnDebugState;
import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.setting.build.XBuildModel;
import com.torvilia.xretail.member.setting.model.MemberConf;
import com.torvilia.xretail.member.setting.model.UpdateMemberConf;
import com.torvilia.xretail.member.setting.request.GetMemberConfRequest;
import com.torvilia.xretail.member.setting.request.UpdateMemberConfRequest;
import com.torvilia.xretail.member.util.MemberConfig;
import com.torvilia.xretail.sdk.account.LoginRedirect;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.CacheCleaner;
import com.torvilia.xretail.sdk.utils.NotificationSettingsHelper;
import com.torvilia.xretail.sdk.utils.RequestTerminator;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.utils.ViewTagBinder;
import com.torvilia.xretail.sdk.widget.CustomContentDialog;
import com.dovar.dtoast.ToastUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valsaro.android.update.model.UpdateResponse;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.bizview.autumn_box.AutumnTemplateCache;
import com.valsaro.minebex.core.Router2;
import com.valsaro.minebex.io.FileUtils;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.utils.DeviceUtils;
import com.valsaro.minebex.utils.ErrorLogger;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.LogUtils;
import com.valsaro.minebex.utils.QrCodeLauncher;
import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 设置页
 */
@Router(bundleName = "Member", value = {"xr/user/setting"})
@PageTrack(value = "")
public class SettingActivity extends BaseSwipeBackActivity {

    // Because it is static, it is shared by every instance. Together with LogUtils.debugEnabled it
    // decides in onResume whether the developer entry is shown, so a change takes effect on the
    // next resume.
    public static boolean debugMode = false;

    private TextView mLoginBtn;
    // onActivityResult only accepts results whose request code equals this object's hash masked to
    // 16 bits.
    QrCodeLauncher shareHelper;
    // Version from the sticky UpdateResponse, or null when no update event exists. It is passed to
    // the about page.
    String newVersion;
    // Its listener is detached while loaded config sets its state, so only user toggles reach
    // updateAdStatus.
    Switch adSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_activity_setting);
        useToolBarHelper(true);
        setCenterTitle(R.string.member_setting_title);

        mLoginBtn = (TextView) findViewById(R.id.login_btn);
        shareHelper = new QrCodeLauncher(this);


        View rlZhuanfa = findViewById(R.id.rl_zhuanfa);
        ViewTagBinder.bindView(rlZhuanfa, "", false);
        rlZhuanfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openWithoutParams(HBRouter.URL_SCHEME + "://xr/share/mine/setting", SettingActivity.this);
            }
        });

        // 账号安全
        View accountSafe = findViewById(R.id.setting_account_safe);
        ViewTagBinder.bindView(accountSafe, "", false);
        accountSafe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HBRouter.open(SettingActivity.this, HBRouter.URL_SCHEME + "://xr/user/security");
            }
        });

        //收货地址
        View myAddrLayout = findViewById(R.id.setting_address);
        ViewTagBinder.bindView(myAddrLayout, "", false);
        myAddrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.openWithoutParams(HBRouter.URL_SCHEME + "://bb/user/delivery_address", SettingActivity.this);
            }
        });
        //推送设置
        View notificationLayout = findViewById(R.id.setting_notification);
        ViewTagBinder.bindView(myAddrLayout, "", false);
        notificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationSettingsHelper.openNotificationSettings(null, SettingActivity.this);
            }
        });

        //清除缓存
        findViewById(R.id.setting_clear_cache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CacheCleaner.AppCacheClearTask clearTask = new CacheCleaner.AppCacheClearTask(SettingActivity.this);
                // executeOnExecutor with the thread pool runs the clear in parallel. It does not
                // queue behind other AsyncTasks on the default serial executor.
                clearTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                analyse("");
            }
        });
        //关于我们
        findViewById(R.id.setting_about_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // newVersion may be null here when no update event was found in onCreate.
                Bundle bundle = new Bundle();
                bundle.putString("new_version", newVersion);
                HBRouter.open(SettingActivity.this, HBRouter.URL_SCHEME + "://xr/user/about", bundle);
            }
        });


        //设置-变更师傅
        final View changeMasterView = findViewById(R.id.change_master);
        // The row is shown only when the config bean exists and its show flag is set. Otherwise it
        // is hidden and gets no click handler.
        final MemberConfig.ChangeInviterBean bean = MemberConfig.getRequestChangeInviter();
        if (bean != null && bean.show) {
            changeMasterView.setVisibility(View.VISIBLE);
            TextView title = changeMasterView.findViewById(R.id.tv_change_master);
            ViewHelper.setText(title, bean.text, View.GONE);
            changeMasterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is captured as final so the handler can open its url on a later
                    // click.
                    UrlRouter.openWithoutParams(bean.url, mContext);
                }
            });
        } else {
            changeMasterView.setVisibility(View.GONE);
        }

        //版本号
        TextView version = (TextView) findViewById(R.id.version_name);
        String versionName = DeviceUtils.getVersionName(this);
        // A version name of "unknown" is shown as blank rather than as that word.
        version.setText(TextUtils.equals("unknown", versionName) ? "" : versionName);

        //新版本检查
        View newVersionTip = findViewById(R.id.new_version);
        // The update result is read as a sticky EventBus event, so an update posted before this
        // screen opened still shows the tip. The lookup is repeated below to read its version.
        if (EventBus.getDefault().getStickyEvent(UpdateResponse.class) == null) {
            newVersionTip.setVisibility(View.GONE);
        } else {
            newVersionTip.setVisibility(View.VISIBLE);
            newVersion = EventBus.getDefault().getStickyEvent(UpdateResponse.class).version;
        }
        // Assigned here and only used in onResume, which null-checks it.
        developView = findViewById(R.id.develop);
        //二维码扫描
        qrCodeView = findViewById(R.id.qrcode);
        qrCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera permission is requested first. The outcome returns through
                // onRequestPermissionsResult.
                CameraPermissionHelper.requestCamera(SettingActivity.this);
            }
        });

        //构建信息
        buildInfoView = (TextView) findViewById(R.id.build_info);
        // The build label is visible only on test builds, and the asset parsing below runs only
        // for them.
        ViewHelper.setVisible(buildInfoView, DeviceUtils.isTestBuild());

        try {
            if (DeviceUtils.isTestBuild()) {
                // A missing asset throws here, and the outer catch absorbs it, so no request is
                // sent.
                InputStream in = getAssets().open("XretailApp_build.txt");
                String buildInfo = FileUtils.readStream(in, "UTF-8", true);
                if (!TextUtils.isEmpty(buildInfo)) {
                    // Takes the text from the first occurrence of the prefix. If the prefix is
                    // absent, indexOf returns -1 and substring throws, so the outer catch skips
                    // the whole lookup.
                    String branch = buildInfo.substring(buildInfo.indexOf("jenkins-xretail_JI_CHENG_QU_"));
                    // other runs up to the next double quote and is later matched against each
                    // model's other_info. A missing quote also throws into the outer catch.
                    final String other = branch.substring(0, branch.indexOf("\""));
                    // 去掉 "jenkins-xretail_JI_CHENG_QU_" 前缀（28 个字符）
                    String[] vBuild = other.substring(28).split("-");
                    // vBuild[0] is the part after the prefix up to the first hyphen. For other
                    // equal to the prefix followed by 12-abc, it is 12. It fills both the request
                    // path and the Referer header.
                    NetRequest builder = new NetRequest();
                    builder.url("http://build-server.example/admin/test/getListTestApp/56/JI_CHENG_QU_" + vBuild[0]);
                    builder.addHeader("Content-Type", "application/x-www-form-urlencoded");
                    builder.addHeader("Host", "");
                    builder.addHeader("Accept", "application/json, text/plain, */*");
                    builder.addHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/81.0.4044.138 Safari/537.36");
                    builder.addHeader("Referer", "" + vBuild[0]);
                    builder.addHeader("Connection", "keep-alive");
                    // The call is queued asynchronously on a new OkHttpClient, so onCreate does
                    // not wait for it. A network failure only prints a stack trace.
                    Call call = new OkHttpClient().newCall(builder.build());
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            try {
                                // This runs on OkHttp's background thread. A missing body or
                                // unparsable JSON throws into the catch below, leaving the label
                                // unchanged.
                                String responseBody = response.body().string();
                                List<XBuildModel> modelList = JsonUtils.fromJson(responseBody, new TypeToken<List<XBuildModel>>() {
                                }.getType());
                                // A null or empty list leaves the label as it is.
                                if (modelList == null || modelList.isEmpty()) {
                                    return;
                                }
                                // Only the first model whose other_info contains other is used,
                                // and the loop stops at it.
                                for (int i = 0; i < modelList.size(); i++) {
                                    if (modelList.get(i).getOther_info().contains(other)) {
                                        final XBuildModel buildModel = modelList.get(i);
                                        // The update is posted to the view because views must be
                                        // changed on the main thread, and this callback runs on
                                        // another one.
                                        buildInfoView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showBuildText(buildModel);
                                            }
                                        });
                                        break;
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        adSwitch = findViewById(R.id.setting_ad_switch);
        // logoutController must exist before onResume, the logout dialog and onDestroy, which all
        // dereference it.
        logoutController = new SettingTerminatorHolder();
    }

    // Called only from the runnable posted by the build lookup, so it runs on the main thread.
    private void showBuildText(XBuildModel buildModel) {
        buildInfoView.setText(buildModel.getDisplayText());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The button's text and handler are rebuilt on every resume, so they match the session
        // when the user comes back from login or other screens.
        if (AccountHelper.isLogin()) {
            mLoginBtn.setText("");
            mLoginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is built on the first click and reused on later ones.
                    if (logoutDialog == null) {
                        logoutDialog = new CustomContentDialog.Builder(SettingActivity.this)
                                .addMessage("")
                                .addSubMessage("确定退出登录吗？")
                                .setLeftButton("")
                                .setRightButton("", new CustomContentDialog.ButtonClickListener() {
                                    @Override
                                    public void onClicked(Dialog dialog, View v) {
                                        dialog.dismiss();
                                        // 取消未完成的退出请求，再发起新的退出请求
                                        SettingTerminatorHolder holder = logoutController;
                                        // An earlier unfinished logout request is finished before
                                        // a new one replaces it, so the holder tracks at most one.
                                        if (holder.logoutTerminator != null && !holder.logoutTerminator.isFinish()) {
                                            holder.logoutTerminator.finish();
                                        }
                                        holder.logoutTerminator = new SettingTerminatorHolder$1(holder);
                                        RequestTerminator terminator = holder.logoutTerminator;
                                        // The logout call is set up as a GET and queued on
                                        // RequestDispatcher before the local session is cleared
                                        // and the home screen opens.
                                        terminator.setApiMethod("minebex.xretail.member.logout");
                                        terminator.setRequestType(NetRequest.RequestType.GET);
                                        RequestDispatcher.addRequest(holder.logoutTerminator);
                                        AccountHelper.logout();
                                        LoginRedirect.openHomeAfterLogout();
                                    }
                                })
                                .build();
                    }
                    logoutDialog.show();

                }
            });
        } else {
            mLoginBtn.setText("");
            mLoginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HBRouter.open(mContext, HBRouter.URL_SCHEME + "://xr/user/login");
                }
            });
        }
        // Both views are assigned in onCreate. The developer entry appears only when debug logging
        // or debugMode is on, and is hidden otherwise.
        if (developView != null && qrCodeView != null) {
            if (LogUtils.debugEnabled || debugMode) {
                developView.setVisibility(View.VISIBLE);
                developView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HBRouter.open(SettingActivity.this, HBRouter.URL_SCHEME + "://xr/user/develop");
                    }
                });
            } else {
                developView.setVisibility(View.GONE);
            }
        }

        // The prompt is chosen from the system notification setting on each resume, so enabling
        // notifications in system settings is reflected on return.
        ViewHelper.setText((TextView) findViewById(R.id.setting_notification_status),
                NotificationManagerCompat.from(this).areNotificationsEnabled() ? ""
                        : "避免错过订单状态通知-去开启", View.GONE);

        // Member config is reloaded on every resume. Completion and errors are ignored, which
        // leaves the switch in its previous state.
        GetMemberConfRequest getMemberConfRequest = new GetMemberConfRequest();
        getMemberConfRequest.setRequestListener(new RequestListener<MemberConf>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(MemberConf memberConf) {
                // Only a non-null result whose success flag is set changes the switch.
                if (memberConf != null && memberConf.getSuccess()) {
                    // Removing the listener before setChecked stops this change from firing
                    // updateAdStatus and sending the loaded value straight back. The listener is
                    // reattached right after.
                    adSwitch.setOnCheckedChangeListener(null);
                    // A personalizedAdStatus of 1 checks the switch, and any other value unchecks
                    // it.
                    adSwitch.setChecked(memberConf.getData().getPersonalizedAdStatus() == 1);
                    adSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        updateAdStatus(buttonView, isChecked);
                    });
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
        RequestExecutor.addRequest(getMemberConfRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Finishes a logout request still in progress and drops the holder's reference once the
        // activity is gone.
        SettingTerminatorHolder holder = logoutController;
        if (holder.logoutTerminator != null && !holder.logoutTerminator.isFinish()) {
            holder.logoutTerminator.finish();
        }
        holder.logoutTerminator = null;
    }

    // Starts a scan through shareHelper. onActivityResult matches results against shareHelper's
    // hash.
    final void refresh() {
        shareHelper.startScan();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the request code and grant results to CameraPermissionHelper along with this
        // activity.
        CameraPermissionHelper.handleCameraPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the low 16 bits of shareHelper's hash are compared, so a hash of 0x12345678 matches
        // request code 0x5678. Other codes and results that are not OK are ignored.
        if (requestCode == (shareHelper.hashCode() & 0xffff) && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("result");
            // Results are tried against routes in order, and the method returns as soon as one
            // opens. This first case takes http URLs that contain the required token and lack the
            // excluded marker.
            if (result != null && result.contains("weex") && !result.contains("beibeiapp_info")
                    && result.startsWith("http")) {
                if (HBRouter.open(this, "xretail://weex?url=" + result)) {
                    return;
                }
            }
            if (LogUtils.debugEnabled && result != null && result.startsWith("autumn://")) {
                // With debug logging on, a result with the test prefix downloads a template in the
                // background instead of being routed.
                if (result.startsWith("autumn://test")) {
                    TemplateDownloadTask task = new TemplateDownloadTask();
                    task.execute(result);
                    return;
                }
                String targetUrl = result.replaceFirst("autumn://", "minebex://bb/autumn/debug"
                        + "?url=http://");
                if (HBRouter.open(this, targetUrl)) {
                    return;
                }
            }
            // Results matching this pattern are passed whole as the url parameter of the debug
            // route.
            if (LogUtils.debugEnabled && result != null && result.matches("http.*.api.lncld.net.*.valsaroTemplate.*")) {
                if (HBRouter.open(this, "minebex://bb/autumn/debug" + "?url=" + result)) {
                    return;
                }
            }
            if (LogUtils.debugEnabled) {
                // A JSON result that has target, title and desc becomes a notification-test
                // action, with each value URL-encoded. Non-JSON or incomplete results fall
                // through.
                JsonObject jo = JsonUtils.fromJson(result, JsonObject.class);
                if (jo != null && jo.has("target") && jo.has("title") && jo.has("desc")) {
                    Router2.dispatchAction("beibeiaction://minebex/notification_test"
                            + "?target=" + URLEncoder.encode(jo.get("target").getAsString())
                            + "&title=" + URLEncoder.encode(jo.get("title").getAsString())
                            + "&desc=" + URLEncoder.encode(jo.get("desc").getAsString()));
                    return;
                }
            }
            // Fallback for every result not consumed above, including those whose route failed to
            // open.
            UrlRouter.openWithoutParams(result, this);
        }
    }

    // Fetches a template off the main thread. The blocking request runs in doInBackground, and the
    // toast and debug flag run in onPostExecute on the main thread. Being a static nested class,
    // it holds no reference to the activity.
    static final class TemplateDownloadTask extends AsyncTask<String, String, Boolean> {
        private TemplateDownloadTask() {
        }

        /**
         * params[0] is the scanned text parsed as a URI: its url query parameter is the address to
         * fetch, and target is the cache key. It returns true only when a successful response body
         * is stored. A null response, a non-success status or a read error all return false.
         */
        private static Boolean downloadTemplate(String... params) {
            Uri uri = Uri.parse(params[0]);
            String target = uri.getQueryParameter("target");
            String rawUrl = uri.getQueryParameter("url");
            NetRequest request = new NetRequest();
            request.url(rawUrl);
            request.addHeader("Content-Type", "application/x-www-form-urlencoded");
            request.addHeader("User-Agent", DeviceUtils.getVersionName(AppContext.getApplication()) + "");
            // executeSync blocks until the response arrives, which is why it is called only from
            // doInBackground.
            Response res = RequestExecutor.executeSync(request);
            if (res != null) {
                if (res.isSuccessful()) {
                    try {
                        // OkHttp's string() reads the whole body and closes it, so the success
                        // path needs no explicit close.
                        AutumnTemplateCache.templates.put(target, res.body().string());
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // After a read error, the response is closed here before false is
                        // returned.
                        if (res.body() != null) {
                            res.close();
                        }
                    }
                } else {
                    // A non-success response is closed without reading its body.
                    if (res.body() != null) {
                        res.close();
                    }
                }
            }
            return false;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            return downloadTemplate(params);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // downloadTemplate returns only true or false, so unboxing here never meets null.
            if (aBoolean) {
                ToastUtil.showToast("Autumn模板已经更新");
                // The shared debug flag is set only after a successful download.
                AutumnDebugState.templateUpdated = true;
            } else {
                ToastUtil.showToast("");
            }
        }
    }

    // Holds the current logout request. It is created at the end of onCreate and read by the
    // dialog handler and onDestroy.
    SettingTerminatorHolder logoutController;


    // Built on the first logout click and kept for the life of the activity.
    CustomContentDialog logoutDialog;
    // Set in onCreate before the build lookup is sent, since that lookup's callback posts to it.
    TextView buildInfoView;
    private View developView;
    private View qrCodeView;

    // Sends the switch state as personalizedAdStatus 1 or 0. On success the server message is
    // shown as a toast, and on error the exception is logged. Neither path changes the switch
    // state.
    private void updateAdStatus(CompoundButton buttonView, boolean isChecked) {
        UpdateMemberConfRequest updateMemberConfRequest = new UpdateMemberConfRequest();
        updateMemberConfRequest.mEntityParams.put("personalizedAdStatus", isChecked ? 1 : 0);
        updateMemberConfRequest.setRequestListener(new RequestListener<UpdateMemberConf>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(UpdateMemberConf updateMemberConf) {
                if (updateMemberConf != null) {
                    ToastUtil.showToast(updateMemberConf.getMessage());
                }
            }

            @Override
            public void onError(Exception e) {
                ErrorLogger.log(e);
            }
        });
        RequestExecutor.addRequest(updateMemberConfRequest);
    }
}
