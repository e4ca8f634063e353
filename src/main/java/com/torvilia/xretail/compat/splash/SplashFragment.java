/*
 * Performs first-run and per-launch start-up work for the splash screen. onCreate records a first
 * activation when no version code is stored. onActivityCreated starts InitTask in the background,
 * optionally starts the hybrid cache service, updates the stored version and upgrade flags, and
 * then hands a PrivacyDialogCallback to the privacy manager, whose agreement callbacks lead to
 * SplashActivity.routeToNextScreen. InitTask syncs time, configures the HTTPS gate, marks past
 * login and ensures the external directory exists.
 */
package com.torvilia.xretail.compat.splash;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;

import com.valsaro.android.httpsgate.HttpsGate;
import com.valsaro.android.uranus.UranusLogger;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.analyse.AutoDataLogger;
import com.valsaro.minebex.analyse.startup.StartupTracer;
import com.valsaro.minebex.config.ConfigManager;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.module.hybird.LoadCacheServcie;
import com.valsaro.minebex.privacy.PrivacyManager;
import com.valsaro.minebex.privacy.PrivacyManager$1;
import com.valsaro.minebex.upgrade.UpgradeManager;
import com.valsaro.minebex.utils.Consts;
import com.valsaro.minebex.utils.DeviceUtils;
import com.valsaro.minebex.utils.LogUtils;
import com.valsaro.minebex.utils.PreferenceUtils;
import com.valsaro.minebex.utils.TimeUtils;

import java.io.File;

public class SplashFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //启动APP的触发位置
        StartupTracer.getInstance().trace(6);
        super.onCreate(savedInstanceState);
        Context context = AppContext.getApplication();
        // A stored version_code of 0 means no launch has recorded a version yet, so this is
        // treated as first activation; onActivityCreated then stores the real code, which stops
        // this branch from repeating.
        if (PreferenceUtils.getInt(context, "version_code", 0) == 0) {
            UranusLogger.log(AppContext.getApplication(), "激活未注册");
            PreferenceUtils.put(context, "first_active_time", TimeUtils.formatTime(0L));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs on the shared thread pool rather than the serial AsyncTask executor, and its result
        // is not used.
        new InitTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        if (getActivity() != null) {
            // A failure to start the hybrid cache service is only logged and does not stop the
            // rest of start-up.
            try {
                if (ConfigManager.getInstance().isHybridCacheEnabled()) {
                    LoadCacheServcie.start(getActivity().getApplication());
                }
            } catch (Exception e) {
                LogUtils.warn("LoadCacheService", "can't start service");
            }
            // 处理升级相关
            int versionCode = PreferenceUtils.getInt(getActivity(), "version_code", 0);
            // first_launch is true only when no version code was stored before; a different stored
            // code, e.g. 41 stored while 42 is installed, rewrites version_code and version_name
            // and marks an upgrade.
            PreferenceUtils.put(getActivity(), "first_launch", versionCode == 0);
            int newVersionCode = DeviceUtils.getVersionCode(AppContext.getApplication());
            if (versionCode != newVersionCode) {
                PreferenceUtils.put(AppContext.getApplication(), "version_code", newVersionCode);
                PreferenceUtils.put(AppContext.getApplication(), "version_name", DeviceUtils.getVersionName(AppContext.getApplication()));
                UpgradeManager.markUpgraded(AppContext.getApplication(), true);
            }
            // Privacy handling runs only when the host is a SplashActivity that is still alive,
            // because the callback routes onward from that activity.
            if (getActivity() instanceof SplashActivity) {
                SplashActivity activity = (SplashActivity) getActivity();
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                PrivacyManager privacyManager = PrivacyManager.getInstance();
                BaseActivity currentActivity = (BaseActivity) getActivity();
                PrivacyDialogCallback callback = new PrivacyDialogCallback((SplashActivity) getActivity());
                // Gives the manager the callback and starts its privacy flow; if that throws, the
                // error is recorded and the manager's show is called with the application context
                // instead.
                try {
                    privacyManager.callback = callback;
                    new PrivacyManager$1(privacyManager, currentActivity).start();
                } catch (Exception e) {
                    e.printStackTrace();
                    AutoDataLogger.getInstance().record("TAG_PRIVACY_DIALOG_INIT", e.getMessage());
                    privacyManager.show(currentActivity.getApplicationContext());
                }
            }
        }
    }

    // 后台初始化：校时、HTTPS 网关配置、登录标记和外部存储目录
    final class InitTask extends AsyncTask {

        @Override
        protected final Object doInBackground(Object[] params) {
            return runInit();
        }

        /**
         * All steps share one try block, so an exception in an earlier step, such as time sync or
         * HTTPS gate setup, skips the later ones and is only printed.
         */
        private Void runInit() {
            try {
                TimeUtils.syncTime();
                com.torvilia.xretail.sdk.config.ConfigManager cfgManager = com.torvilia.xretail.sdk.config.ConfigManager.getInstance();
                {
                    boolean turnhttps = cfgManager.isHttpsGateEnabled();
                    HttpsGate.forceTurnHttps(AppContext.getApplication(), turnhttps);
                    // White hosts come from the loaded config when it exists, otherwise from the
                    // ConfigManager's static domain whitelist.
                    HttpsGate.addWhiteHosts(AppContext.getApplication(),
                            cfgManager.config != null ? cfgManager.config.mHttpsGateWhiteHosts
                                    : com.torvilia.xretail.sdk.config.ConfigManager.domainWhitelist);
                }

                if (AccountHelper.isLoggedIn()) {
                    PreferenceUtils.put(AppContext.getApplication(), "history_login", 1);
                }

                // The directory is created only when external storage is mounted; mkdirs also
                // creates any missing parent directories.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File dir = new File(Consts.EXTERNAL_DIR);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
