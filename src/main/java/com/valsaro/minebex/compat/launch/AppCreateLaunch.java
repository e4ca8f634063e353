/*
 * Does application-wide setup between LaunchTimer stages 1 and 2. onLaunch fills the static
 * AppConfig and DomainConfig fields, registers response verifiers and the account listener, and
 * installs the hotfix patch manager. It picks per-process work by comparing the process name with
 * the package name: the main process, the ":safemode" and ":pushservice" suffixes, or any other
 * process. It also installs PageMonitor, GlideLogger and DnsLogger as callbacks. These settings
 * are static, so they hold only after onLaunch has run.
 */
package com.valsaro.minebex.compat.launch;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.minebex.android.hbrouter.HBRouter;
import com.minebex.common.analyse.Analytics;
import com.minebex.log.Log2;
import com.torvilia.xretail.compat.responseVerify.ErrorCode100Verify;
import com.torvilia.xretail.compat.responseVerify.ErrorCode2Verify;
import com.torvilia.xretail.compat.responseVerify.ErrorCodeVerify;
import com.torvilia.xretail.sdk.account.XUserManager;
import com.valsaro.android.hbpatch.app.HotfixManager;
import com.valsaro.android.hbpatch.app.event.HotfixEvents;
import com.valsaro.android.hbpatch.app.utils.HotfixUtils;
import com.valsaro.android.hbpatch.tinker.TinkerInstaller;
import com.valsaro.minebex.AppConfig;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.UrlSchemes;
import com.valsaro.minebex.analyse.AnalyseManager;
import com.valsaro.minebex.analyse.PageInfo;
import com.valsaro.minebex.analyse.launch.LaunchTimer;
import com.valsaro.minebex.compat.WebViewActivity;
import com.valsaro.minebex.compat.init.MainProcessInitializer;
import com.valsaro.minebex.compat.init.NoOpAppInitializer;
import com.valsaro.minebex.compat.init.OtherProcessInitializer;
import com.valsaro.minebex.compat.init.WebViewSuffixInitializer;
import com.valsaro.minebex.fusing.FusingManager;
import com.valsaro.minebex.monitor.MonitorManager;
import com.valsaro.minebex.monitor.page.BasePageMonitor;
import com.valsaro.minebex.net.verify.VerifyRegistry;
import com.valsaro.minebex.utils.AppTagHelper;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.DeviceUtils;
import com.valsaro.minebex.utils.ErrorLogger;
import com.valsaro.minebex.utils.LogUtils;
import com.valsaro.minebex.utils.SecurityUtils;
import com.valsaro.minebex.utils.StartupHelper;
import com.valsaro.minebex.utils.StartupHelper$1;
import com.valsaro.minebex.utils.domain.DomainConfig;
import com.valsaro.dns.dnscache.log.DnsLogListener;
import com.valsaro.dns.dnscache.log.DnsLogManager;
import com.tencent.stat.StatConfig;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.util.TinkerLog;

import java.util.HashMap;
import java.util.Map;

public final class AppCreateLaunch extends LaunchModule {
    public AppCreateLaunch(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public void onLaunch(AppCompatActivity activity) {
        LaunchTimer.getInstance().markStage(1);
        // init app config
        LogUtils.debug = DeviceUtils.isDebuggable();
        Application application = AppContext.getApplication();
        SecurityUtils.init(application);
        AppConfig.appName = "xretail";
        AppConfig.appKey = "YOUR_APP_KEY";
        AppConfig.systemConfigKey = "xretail_system_config";
        AppConfig.configApi = "minebex.xretail.app.config.get";
        AppConfig.wxAppId = "YOUR_WECHAT_APP_ID";
        AppConfig.packageName = "com.torvilia.xretail";
        AppConfig.showAction = "xretail";
        AppConfig.schemes = UrlSchemes.schemes;
        AppConfig.defaultPath = "xr/home/main";
        AppConfig.pushTokenUpdateApi = "xretail.push.token.update";

        AppConfig.splashIntent = new Intent(AppContext.getApplication(), WebViewActivity.class);
        AppConfig.logEnabled = !LogUtils.debug;
        AppConfig.debugMode = true;
        AppConfig.userTagApi = "minebex.xretail.member.new.user.tag.get";

        DomainConfig.domain = "shop.example";

        AppConfig.checkServerActivity = "com.valsaro.minebex.activity.CheckServerWebViewActivity";
        AppConfig.statusUrl = "http://status.cdn.example/xretail/status.json";

        // AccountCallbacks keeps a reference to this module.
        ErrorLogger.setAccountListener(new AccountCallbacks(this));
        HBRouter.setScheme("xretail");

        AppTagHelper.setTag("xretail");
        VerifyRegistry.addVerify(new ErrorCode2Verify());
        VerifyRegistry.addVerify(new ErrorCode100Verify());
        // Two verifiers are added to the registry's list, and a separate one is set as its
        // error-code verifier.
        VerifyRegistry.errorCodeVerify = new ErrorCodeVerify();

        AppConfig.customVersion = true;
        // Both version values come from BuildConfig constants when present, with the installed
        // package info as the fallback; see the two helpers below.
        AppConfig.versionCode = getSprintVersionCode();
        AppConfig.versionName = getSprintVersionName();

        AppConfig.homePath = "xr/home/main";
        AppConfig.orderListPath = "bb/trade/order_list";


        //比对进程名, 判断是否为主进程
        if (TextUtils.equals(DensityUtils.getProcessName(application), AppContext.getApplication().getPackageName())) {
            // 熔断功能, 只在主进程生效
            try {
                // A FusingManager failure is printed and does not stop the rest of startup.
                FusingManager.init(application);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 监控相关
        MonitorManager.init();
        // PageMonitor, installed here, tags page start and stop records with the user's uid type.
        AnalyseManager.getInstance().pageMonitor = new PageMonitor();

        //其他业务init, 按进程选择
        String processName = DensityUtils.getProcessName(application);
        (TextUtils.equals(processName, AppContext.getApplication().getPackageName()) ? new MainProcessInitializer()
                : TextUtils.equals(AppContext.getApplication().getPackageName() + ":safemode", processName)
                ? new NoOpAppInitializer()
                : TextUtils.equals(AppContext.getApplication().getPackageName() + ":pushservice", processName)
                ? new WebViewSuffixInitializer() : new OtherProcessInitializer()).init(application);

        new HotfixEvents();
        // Each hotfix event is logged and reported twice: first with the extra "marin2" argument
        // followed by a flush, then through the plain report call.
        HotfixEvents.listener = new HotfixEvents.Listener() {
            @Override
            public void onEvent(String event, Map<String, Object> map) {
                TinkerLog.i("AppCreateLaunchModule", "event: " + event + ", value: " + map.toString());
                Analytics.getReporter().report(event, map, "marin2");
                Analytics.getInstance().flush();
                Analytics.getReporter().report(event, map);
            }
        };

        // Patch setup needs the Application; without one, the channel and hotfix fields stay
        // unset.
        if (application != null) {
            String manifestTinkerId = DeviceUtils.getAppVersion(application);
            String channel = DeviceUtils.getChannel(application);

            StatConfig.setInstallChannel(channel);
            LogUtils.log("AppCreateLaunchModule", "channel: " + channel + ", debug: " + LogUtils.debug);
            Tinker tinker = Tinker.with(application);
            TinkerLog.i("Tinker.TinkerServerManager",
                    String.format("installTinkerServer, debug value: %s appVersion: %s, channel: %s",
                            String.valueOf(LogUtils.debug), manifestTinkerId, channel));
            // The app version from DeviceUtils serves as manifestTinkerId and is passed with the
            // debug flag boxed as a Boolean.
            HotfixManager.patchManager = TinkerInstaller.install(application, tinker, "", manifestTinkerId, Boolean.valueOf(LogUtils.debug));
            HotfixManager.channel = channel;
            HotfixUtils.application = application;
            HotfixUtils.debug = LogUtils.debug;
        }

        // Glide and DNS messages are filtered by level through the two loggers defined at the end
        // of this class.
        GlideLogger glideLogger = new GlideLogger();

        com.bumptech.glide.f.d.a().a = glideLogger;

        DnsLogger dnsLogger = new DnsLogger();
        DnsLogManager.getInstance().logger = dnsLogger;

        // Scheduled only on real devices and only while StartupHelper.sp is still null, one second
        // later on this thread's looper.
        if (!DeviceUtils.isEmulator() && StartupHelper.sp == null) {
            new Handler().postDelayed(new StartupHelper$1(), 1000);
        }

        LaunchTimer.getInstance().markStage(2);
    }

    /**
     * Reads SPRINT_VERSION_CODE by reflection. A missing class or field, or a value of 0, falls
     * back to the installed package's versionCode, and 0 is returned if both fail.
     */
    private static int getSprintVersionCode() {
        int versionCode = 0;
        try {
            versionCode = Class.forName("com.valsaro.minebex.beibeiapp.BuildConfig").getField("SPRINT_VERSION_CODE").getInt(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (versionCode == 0) {
            try {
                PackageInfo packageInfo = AppContext.getApplication().getPackageManager().getPackageInfo(AppContext.getApplication().getPackageName(), 0);
                versionCode = packageInfo.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return versionCode;
    }

    /**
     * Reads the name the same way. A missing or empty reflected value, or the literal "unknown",
     * falls back to the package's versionName. If reflection throws and the lookup also fails,
     * "unknown" is returned. If reflection yields null and the lookup fails, null is returned.
     */
    private static String getSprintVersionName() {
        String versionName = "unknown";
        try {
            versionName = (String) Class.forName("com.valsaro.minebex.beibeiapp.BuildConfig").getField("SPRINT_VERSION_NAME").get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(versionName) || TextUtils.equals("unknown", versionName)) {
            try {
                PackageInfo packageInfo = AppContext.getApplication().getPackageManager().getPackageInfo(AppContext.getApplication().getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }

    /**
     * After the base class handles a non-null page, puts the current user's uid type under
     * "uid_type" in its extra parameters, creating the map when missing, at both start and stop.
     */
    public final class PageMonitor extends BasePageMonitor {

        @Override
        public void onPageStart(PageInfo pageInfo) {
            super.onPageStart(pageInfo);
            if (pageInfo != null) {
                String uidType = XUserManager.getUserInfo().getUidType();
                if (pageInfo.extraParams == null) {
                    pageInfo.extraParams = new HashMap<>();
                }
                pageInfo.extraParams.put("uid_type", uidType);
            }

        }

        @Override
        public void onPageStop(PageInfo pageInfo) {
            super.onPageStop(pageInfo);
            if (pageInfo != null) {
                String uidType = XUserManager.getUserInfo().getUidType();
                if (pageInfo.extraParams == null) {
                    pageInfo.extraParams = new HashMap<>();
                }
                pageInfo.extraParams.put("uid_type", uidType);
            }
        }
    }

    final class GlideLogger implements com.bumptech.glide.f.d.b {
        @Override
        public boolean a() {
            return true;
        }

        @Override
        public int a(String tag, String msg, int level) {
            // Debug and info messages are dropped. Warnings go to LogUtils.e and Log2 debug, while
            // errors and asserts go to LogUtils.d and Log2 error. Every call returns 0, and the
            // no-argument a() always returns true.
            switch (level) {
                case Log.DEBUG:
                    break;
                case Log.INFO:
                    break;
                case Log.WARN:
                    LogUtils.e("AppCreateLaunchModule", "tag:" + tag + "; msg:" + msg);
                    Log2.with("GlideInfo").d("glide_info tag:" + tag + "; msg: " + msg);
                    break;
                case Log.ERROR:
                case Log.ASSERT:
                    LogUtils.d("AppCreateLaunchModule", "tag:" + tag + "; msg:" + msg);
                    Log2.with("GlideInfo").e("glide_info tag:" + tag + "; msg: " + msg);
                    break;
            }
            return 0;
        }
    }

    final class DnsLogger implements DnsLogListener {
        @Override
        public void onDnsLog(String tag, String level, String msg) {
            // Only the exact level string "WARN" is forwarded, under the caller's tag at Log2
            // debug level; all other levels are dropped.
            if ("WARN".equals(level)) {
                Log2.with(tag).d(msg);
            }
        }
    }


}
