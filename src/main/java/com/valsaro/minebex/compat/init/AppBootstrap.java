/*
 * Sets up the application at startup through static entry points that write global settings into
 * many SDKs and singletons. initApp installs crash handling, then networking: HTTPS switches,
 * connectivity tracking, the request interceptor chain and API session and signing. It also sets
 * up image loading, analytics, performance reporting, logging and routing. initDns picks an HTTP
 * DNS provider from remote config and prefetches the hosts in the static hosts array. initCompat
 * starts the message channel, routing, ads, Weex, hybrid and risk components, while initAutumn
 * repeats only its ad, Autumn and Leaf action steps. Because everything lands in shared static
 * state, the effects are app-wide and depend on the remote config present when each entry point
 * runs.
 */
package com.valsaro.minebex.compat.init;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.minebex.android.hbautumn.HBAutumn;
import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbview.topbar.HBTopbar;
import com.minebex.android.hbleaf.action.LeafActionProvider;
import com.minebex.android.reporter.Reporter;
import com.minebex.android.reporter.RequestHandlerBean;
import com.minebex.common.analyse.AnalyseProcessor;
import com.minebex.common.analyse.AnalyseUploader;
import com.minebex.common.analyse.Analytics;
import com.minebex.common.analyse.AutoTracker;
import com.minebex.common.share.util.ShareConfig;
import com.minebex.log.Log2;
import com.torvilia.xretail.compat.R;
import com.torvilia.xretail.sdk.hierarchy.ActivityCacheConfig;
import com.torvilia.xretail.sdk.account.XUserManager;
import com.torvilia.xretail.sdk.config.XConfigManager;
import com.torvilia.xretail.sdk.utils.NetDebugUtil;
import com.torvilia.xretail.sdk.widget.BdPtrLoadingLayout;
import com.handmark.pulltorefresh.library.config.PtrConfig;
import com.valsaro.android.hbhybrid.console.HybridConsole;
import com.valsaro.android.httpsgate.HttpsGate;
import com.valsaro.android.update.HBUpdateAgent;
import com.valsaro.android.update.util.DeviceConfig;
import com.valsaro.minebex.AppConfig;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.CompatConfig;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.activitycache.ActivityCache;
import com.valsaro.minebex.ad.AdDataProvider;
import com.valsaro.minebex.ad.AdManager;
import com.valsaro.minebex.ad.AdPreloader;
import com.valsaro.minebex.analyse.AnalyseLogger;
import com.valsaro.minebex.analyse.AutoDataLogger;
import com.valsaro.minebex.analyse.XRetailAnalyseFactory;
import com.valsaro.minebex.automation.ValsaroApplictionInflaterFactory;
import com.valsaro.minebex.config.ConfigManager;
import com.valsaro.minebex.config.ConfigPoller;
import com.valsaro.minebex.core.ActionCenter;
import com.valsaro.minebex.core.ActivityLifecycleTracker;
import com.valsaro.minebex.core.Router2;
import com.valsaro.minebex.hbautumn.handler.AutumnActionAdapter;
import com.valsaro.minebex.hbautumn.handler.AutumnImageAdapter;
import com.valsaro.minebex.hbautumn.handler.AutumnLogAdapter;
import com.valsaro.minebex.im.ImManager;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.okhttp.ImageHttpsConfig;
import com.valsaro.minebex.jsbridge.JsHybridHandler;
import com.valsaro.minebex.leaf.LeafActionConfigImp;
import com.valsaro.minebex.monitor.MonitorManager;
import com.valsaro.minebex.monitor.net.NetMonitorListener;
import com.valsaro.minebex.monitor.report.ReporterFactory;
import com.valsaro.minebex.msgchannel.MsgChannelConfig;
import com.valsaro.minebex.msgchannel.MsgChannelInterceptor;
import com.valsaro.minebex.msgchannel.MsgChannelManager;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.net.HBAuthenticatorHandler;
import com.valsaro.minebex.net.RequestExecutorHandler;
import com.valsaro.minebex.net.SessionHandler;
import com.valsaro.minebex.netlibrary.interceptor.DefaultInterceptor;
import com.valsaro.minebex.netlibrary.netinfo.NetInfoManager;
import com.valsaro.minebex.netlibrary.netinfo.NetUtils;
import com.valsaro.minebex.netlibrary.status.NetWorkChangeReceiver;
import com.valsaro.minebex.netlibrary.status.NetWorkStatus;
import com.valsaro.minebex.remotetest.manager.RemoteMockManager;
import com.valsaro.minebex.remotetest.mock.MinebexRemoteMockHandler;
import com.valsaro.minebex.rtlog.RtLogManager;
import com.valsaro.minebex.rtlog.RtLogParams;
import com.valsaro.minebex.rtlog.RtLogPrinter;
import com.valsaro.minebex.rtlog.RtLogUploader;
import com.valsaro.minebex.rtlog.config.RtLogSwitch;
import com.valsaro.minebex.utils.Consts;
import com.valsaro.minebex.utils.DebugCrashHandler;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.DeviceUtils;
import com.valsaro.minebex.utils.LogUtils;
import com.valsaro.minebex.utils.PrefUtils;
import com.valsaro.minebex.utils.PreferenceUtils;
import com.valsaro.minebex.utils.ReleaseCrashHandler;
import com.valsaro.minebex.utils.SecurityUtils;
import com.valsaro.minebex.utils.jump.JumpConfig;
import com.valsaro.minebex.utils.risk.RiskManager;
import com.valsaro.minebex.views.loading.bar.LoadingBarConfig;
import com.valsaro.minebex.weex.RefreshComponent;
import com.valsaro.minebex.weex.dev.WeexDevServerTool;
import com.valsaro.dns.dnscache.DnsCache;
import com.valsaro.dns.dnscache.DnsConfigurator;
import com.valsaro.dns.dnscache.httpdns.HttpDnsSettings;
import com.valsaro.zxing.ZxingConfig;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;
import com.tencent.stat.StatConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

public final class AppBootstrap {
    /**
     * Fixed list of four hosts, filled once by the static block below; initDns uses it both as the
     * DNS cache's preset set and as the prefetch list.
     */
    private static String[] hosts = new String[4];

    static {
        hosts[0] = "cdn1.shop.example";
        hosts[1] = "cdn3.shop.example";
        hosts[2] = "api.shop.example";
        hosts[3] = "m.shop.example";
    }

    public static void initApp(Application app) {
        org.b.a_2.a(app);
        // Read once and reused later for DeviceConfig and for the letv channel check.
        String channel = DeviceUtils.getChannel(AppContext.getApplication());
        LogUtils.isDebug = DeviceUtils.isDebug();
        // Installed before any other setup, so exceptions thrown by later init steps already reach
        // the chosen handler; the previous default handler is stored in the handler's
        // defaultHandler field before it is replaced.
        if (LogUtils.isDebug) {
            DebugCrashHandler crashHandler = DebugCrashHandler.getInstance();
            crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        } else {
            ReleaseCrashHandler fallbackHandler = ReleaseCrashHandler.getInstance();
            fallbackHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(fallbackHandler);
        }
        // HttpsGate is initialized here, before forceTurnHttps is applied further down.
        HttpsGate.init(app.getApplicationContext());
        HBUpdateAgent.init(app);
        DeviceConfig.setChannel(channel);
        DeviceConfig.setUdid(DeviceUtils.getUdid(app));

        // image setting
        ImageHttpsConfig.setHttpsEnabled(true);
        // The non-short-circuit | evaluates both operands; the flag is on in every debug build,
        // and in release only when NetDebugUtil enables Charles HTTPS.
        ImageHttpsConfig.setCharlesHttpsEnabled(LogUtils.isDebug | NetDebugUtil.isCharlesHttpsEnabled());
        ImageHttpsConfig.setImgLinkType(CompatConfig.getImgLinkTypeSwitch());
        StatConfig.setEnableStatService(false);

        // Registered on the Application, so the tracker receives callbacks for every activity
        // created after this point.
        app.registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());
        SecurityUtils.init(app);

        // Every title view created by HBTopbar from here on is a single line ending in an
        // ellipsis, size 18, bold, with color 0xE62A323D in ARGB form, where alpha 0xE6 is 230 of
        // 255, about 90% opaque.
        HBTopbar.titleViewFactory = new HBTopbar.TitleViewFactory() {
            @Override
            public TextView createTitleView(Context context) {
                TextView textView = new TextView(context);
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextSize(18);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setTextColor(0xE62A323D);
                return textView;
            }
        };

        ZxingConfig.tipsImageRes = R.drawable.zxing_tips_img;
        ZxingConfig.tipsTextRes = R.string.zxing_tips;

        // Developer switches are loaded from preferences only in debug builds; in release these
        // LogUtils fields keep whatever values they already hold.
        if (LogUtils.isDebug) {
            LogUtils.hxBeta = PreferenceUtils.getBoolean(AppContext.getApplication(), "hxbeta");
            LogUtils.phpDebug = PreferenceUtils.getBoolean(AppContext.getApplication(), "php_debug");
            LogUtils.hxBetaNum = PreferenceUtils.getString(AppContext.getApplication(), "hxbeta_num");
            LogUtils.devIp = PreferenceUtils.getString(app, "dev_ip");
            LogUtils.dnsDebug = PreferenceUtils.getBoolean(AppContext.getApplication(), "dns_debug");// 是否开启开发调试的Dns环境
            LogUtils.http2 = PreferenceUtils.getBoolean(AppContext.getApplication(), "http2");// 是否开启开发调试的http2环境
            LogUtils.imDebug = PreferenceUtils.getBoolean(AppContext.getApplication(), "IM_debug");
            LogUtils.configDebug = PreferenceUtils.getBoolean(AppContext.getApplication(), "config_debug");// 是否开启开发调试的配置环境
            ImageLoader.setDebug(LogUtils.isDebug);
        }

        // 是否强制 https
        boolean enable = XConfigManager.getInstance().isForceHttps();
        HttpsGate.forceTurnHttps(AppContext.getApplication(), enable);

        // 网络状态和监听
        NetWorkStatus mNetWorkStatus = NetWorkStatus.getInstance();
        // Records connectivity at startup as state 1 when connected and 10 otherwise; the receiver
        // registered below then listens for CONNECTIVITY_ACTION broadcasts.
        if (NetUtils.isNetworkConnected(app)) {
            mNetWorkStatus.state = 1;
        } else {
            mNetWorkStatus.state = 10;
        }
        NetInfoManager.getInstance().eventListener = new NetInfoManager.EventListener() {
            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public int onEvent(String tag, String msg, int tr) {
                // Priority 4 is logged as info and 6 as error, but only for the network_diagnosis
                // and NetInfo tags. Other tags or priorities skip Log2, every event still goes to
                // LogUtils.log, and the result is always 0.
                switch (tr) {
                    case 4:
                        if ("network_diagnosis".equals(tag)) {
                            Log2.withTag("network_diagnosis").info(msg);
                        } else if ("NetInfo".equals(tag)) {
                            Log2.withTag("NetInfo").info(msg);
                        }
                        break;
                    case 6:
                        if ("network_diagnosis".equals(tag)) {
                            Log2.withTag("network_diagnosis").error(msg);
                        } else if ("NetInfo".equals(tag)) {
                            Log2.withTag("NetInfo").error(msg);
                        }
                        break;
                }
                LogUtils.log(tag, "SEventListener tag:" + tag + "; msg:" + msg);
                return 0;
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        NetWorkChangeReceiver mNetWorkChangeReceiver = new NetWorkChangeReceiver();
        app.registerReceiver(mNetWorkChangeReceiver, filter);

        // The Charles flag is set before init, so it is already in place when the executor
        // initializes.
        com.valsaro.minebex.netlibrary.RequestExecutor.setCharlesHttpsEnabled(NetDebugUtil.isCharlesHttpsEnabled());
        com.valsaro.minebex.netlibrary.RequestExecutor.init(app);
        // 初始化RequestExecutor拦截器
        com.valsaro.minebex.netlibrary.RequestExecutor.addInterceptor(new RequestExecutorHandler())
                .addInterceptor(new SessionHandler())
                .addInterceptor(new HBAuthenticatorHandler()).addInterceptor(new MsgChannelInterceptor())
                .addInterceptor(new MinebexRemoteMockHandler()).addInterceptor(DefaultInterceptor.INSTANCE);

        // Called after the whole chain has been added, so all six interceptors are in place when
        // they are applied, in the order they were added.
        com.valsaro.minebex.netlibrary.RequestExecutor.applyInterceptors();
        com.valsaro.minebex.netlibrary.RequestExecutor.setMonitorListener(new NetMonitorListener());

        // getSession reads the preference on every call, so a session saved later, for example
        // after login, is used by the next request without registering a new config.
        BaseApiRequest.setBaseApiConfig(new BaseApiRequest.ApiConfig() {
            @Override
            @Nullable
            public BaseApiRequest.ExtraConfig getExtraConfig() {
                // No extra config is supplied; callers of getExtraConfig must accept null.
                return null;
            }

            @Override
            public String getSession() {
                return PreferenceUtils.getString(AppContext.getApplication(), "minebex_pref_session");
            }

            @Override
            public String sign(String beforeKey) {
                // Every request signature is delegated to SecurityUtils.sign with its second
                // argument set to true.
                return SecurityUtils.sign(beforeKey, true);
            }

            @Override
            public String getGatewayUrl() {
                return "http://api.shop.example/gateway/route.html";
            }

            @Override
            public int getMode() {
                return 0;
            }

            @Override
            public String getClientName() {
                return "xretail";
            }

            @Override
            public boolean isEncryptEnabled() {
                // Request encryption is turned off for all API calls built from this config.
                return false;
            }
        });

        // The server config is fetched on ConfigPoller's schedule once requests can be sent.
        ConfigPoller.InstanceHolder.getInstance().start();

        // Each user change triggers a refresh of XUserManager's user info.
        AccountHelper.setUserListener(new AccountHelper.UserListener() {
            @Override
            public void onUserChanged() {
                XUserManager.refreshUserInfo();
            }
        });

        // Only the channel named exactly letv sets the flag; for any other channel
        // Consts.isLetvChannel is left unchanged.
        if (TextUtils.equals("letv", channel)) {
            Consts.isLetvChannel = true;
        }

        ShareConfig.Builder mShareConfig = ShareConfig.newBuilder();
        mShareConfig.wxAppId = AppConfig.wxAppId;
        mShareConfig.enabled = true;
        ShareConfig.init(mShareConfig);

        // sdk 图片配置
        ImageLoader.Builder builder = new ImageLoader.Builder(AppContext.getApplication());
        builder.debug = LogUtils.isDebug;
        builder.placeholderRes = R.drawable.xsdk_img_placeholder_all;
        builder.defaultRes = R.drawable.xsdk_img_placeholder_all;
        builder.errorRes = R.drawable.xsdk_img_placeholder_all;
        builder.emptyRes = R.drawable.xsdk_img_placeholder_all;
        builder.httpOnly = true;
        builder.noCompress = true;
        ImageLoader.init(builder);
        ImageLoader.webpAnimEnabled = CompatConfig.isWebpAnimShow();

        //添加统计模块
        Analytics analytics = Analytics.getInstance();
        XRetailAnalyseFactory factory = new XRetailAnalyseFactory();
        analytics.reporterEnabled = PreferenceUtils.getBoolean(app, "ANALYZER_REPORTER_SWITCH");
        analytics.processor = new AnalyseProcessor(app, factory);
        analytics.uploader = AnalyseUploader.getInstance();

        // 注册性能监测模块
        Reporter reporter = Reporter.getInstance().init(app);
        RequestHandlerBean httpHandler = new RequestHandlerBean(app, new ReporterFactory(app));
        // The handler is keyed by its report factory's type; a handler without a factory would be
        // stored under an empty key instead.
        reporter.handlers.put(httpHandler.reportFactory != null ? httpHandler.reportFactory.getType() : "", httpHandler);

        // init日志模块
        RtLogManager instance = RtLogManager.Holder.getInstance();
        RtLogParams rtLogParams = new RtLogParams();
        // The upload pipeline is wired in either case; RtLogSwitch alone decides from the device
        // setting whether real-time logging is active.
        boolean rtLogEnabled = DeviceUtils.isRtLogEnabled();
        instance.uploader = new RtLogUploader(app, rtLogParams);
        instance.printer = RtLogPrinter.getInstance();
        RtLogSwitch.setEnabled(rtLogEnabled);

        // Automatic data log lines go to Log2 at info level under the caller's tag.
        AutoDataLogger.getInstance().logger = new AnalyseLogger() {
            @Override
            public void log(String tag, String msg) {
                Log2.withTag(tag).info(msg);
            }
        };

        PtrConfig.initialize(PtrConfig.newBuilder().setLoadingLayoutCls(BdPtrLoadingLayout.class));
        com.orhanobut.logger.a_2.a.a("NBLog");

        // Both the jump rules and the router take the same host regex, read from XConfigManager at
        // this point in startup.
        JumpConfig.compatUrlRegex = XConfigManager.getInstance().getJumpWhiteHostRegex();
        HBRouter.sCompatURLRegex   = XConfigManager.getInstance().getJumpWhiteHostRegex();
        HBRouter.setup(new String[]{"Home", "Compat", "Brand", "Core", "Member", "Share", "Search", "Bargain", "Exchange", "Identify", "Weex", "HBSDK", "Store"});
    }

    /**
     * Monitoring, security and the DNS cache are initialized before the provider config is built
     * and passed to DnsConfigurator.init.
     */
    public static void initDns(Application app) {
        MonitorManager.init();
        SecurityUtils.init(app);
        DnsCache.init(app);

        DnsConfigurator.Config config = DnsConfigurator.Config.create();
        XConfigManager mConfigManager = XConfigManager.getInstance();
        // Aliyun is chosen only when remote config is present and openAliYunDnsPod equals 1; a
        // null remoteConfig, for example one not loaded yet, falls to the DnsPod branch.
        if(mConfigManager.remoteConfig != null && mConfigManager.remoteConfig.openAliYunDnsPod == 1) {
            config.accountId = "YOUR_ALIYUN_HTTPDNS_ACCOUNT_ID";
            config.secret = Consts.aliDnsSecret;
            config.urlFormat = "http://203.107.1.33/%s/sign_d?host=%s&t=%d&s=%s";
            // Only this branch sets a URL format and turns on HttpDnsSettings.aliyunEnabled; the
            // DnsPod branch leaves both as they were.
            HttpDnsSettings.aliyunEnabled = true;
        }else{
            config.accountId = "YOUR_DNSPOD_ID";
            config.secret = Consts.dnsPodSecret;
        }

        DnsConfigurator.init(app, config);
        DnsCache dnsCache = DnsCache.getInstance();
        if(hosts != null){
            // The four hosts become the preset set and are then prefetched, so their lookups start
            // before first use.
            dnsCache.presetHosts = new HashSet<>(Arrays.asList(hosts));
        }
        DnsCache.getInstance().prefetch(hosts);
    }

    public static void initCompat(Application app) {
        // 开启消息通道
        if (ConfigManager.getInstance().isMsgChannelOpen()) {
            if (app != null && AccountHelper.isLogin()) {
                ImManager.getInstance().start();
                ConfigManager configManager = ConfigManager.getInstance();
                MsgChannelConfig.setMethodList(configManager.config != null
                        ? configManager.config.msgChannelMethodList : Collections.emptyList());
                MsgChannelManager.getInstance(app);
            }
        }

        LayoutInflater inflater = LayoutInflater.from(app);
        // Android allows setFactory2 only once per LayoutInflater and throws IllegalStateException
        // on a second call, so this path must run once for the application context.
        inflater.setFactory2(new ValsaroApplictionInflaterFactory(inflater));

        // Router2 needs its context before the execute call further down can route the app_create
        // action.
        Router2.context = app;
        // The cast fixes the parameter type of the null argument, so the listener is cleared.
        ActionCenter.setListener((Router2.ActionListener) null);
        AdManager.init(new AdDataProvider(AppContext.getApplication()));
        AutoTracker analytics = Analytics.getAutoTracker();
        // Automatic tracking is switched off.
        analytics.setEnabled(false);

        Router2.execute("beibeiaction://minebex/app_create");

        ActivityCache.init(app, new ActivityCacheConfig());

        // 支持weex refresh组件
        try {
            WXSDKEngine.registerComponent("refresh", RefreshComponent.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Weex 调试
        if (LogUtils.isDebug) {
            WeexDevServerTool.setQRRouter("xretail://xr/base/qrcode");
            WXEnvironment.sMinebexDebugMode = true;
            // weex debug
            WXEnvironment.setApkDebugable(true);
            // The Weex debug view is shown only in debug builds whose weex_dev_disable preference
            // is true.
            if (PrefUtils.getBoolean(app, WeexDevServerTool.WEEX_DEV_SERVER_SP_NAME, "weex_dev_disable")) {
                WeexDevServerTool.showWeexDebugView();
            }
        }

        // Mock 调试
        if (LogUtils.isDebug) {
            //初始化RemoteMockManager设置Scheme
            RemoteMockManager.setScheme("xretail://xr/base/qrcode");
            if (PreferenceUtils.getBoolean(app, "mock_mock_enable")) {
                //开启RemoteMock
                RemoteMockManager.enable();
            }
        }

        // 初始化LoadingBar
        LoadingBarConfig.INSTANCE.color = ContextCompat.getColor(app, R.color.tmssdk_main_color);
        // The loading bar is 24 dp across with a 2 dp stroke and no offset, converted to pixels by
        // DensityUtils.
        LoadingBarConfig.INSTANCE.size = DensityUtils.dp2px(24);
        LoadingBarConfig.INSTANCE.offset = 0;
        LoadingBarConfig.INSTANCE.strokeWidth = DensityUtils.dp2px(2);

        AdPreloader.getInstance().preload();

        // 托付能力 -- Autumn
        HBAutumn.init(AppContext.getApplication(),
                new JsHybridHandler(),
                new AutumnImageAdapter(),
                new AutumnActionAdapter(),
                new AutumnLogAdapter());

        // 加载actions
        LeafActionProvider.setDelegate(LeafActionConfigImp.Companion.getInstance());

        // jsbridge 调试
        if (LogUtils.isDebug && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // WebView content debugging needs API 19 (KITKAT) or later and is enabled only in
            // debug builds.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // 启动风控
        XConfigManager config = XConfigManager.getInstance();
        // Risk control starts when no remote config is present yet or when startUpRiskEventDisable
        // is 0; any other value skips it.
        if (config.remoteConfig == null || config.remoteConfig.startUpRiskEventDisable == 0) {
            RiskManager.init();
            RiskManager.start();
        }

        // hybrid console 调试
        HybridConsole.getInstance().logHandler = new HybridLogCallback();
    }

    public static void initAutumn() {
        // Repeats the ad, Autumn and Leaf action steps of initCompat without the rest of that
        // method's setup.
        AdManager.init(new AdDataProvider(AppContext.getApplication()));

        // 托付能力 -- Autumn
        HBAutumn.init(AppContext.getApplication(),
                new JsHybridHandler(),
                new AutumnImageAdapter(),
                new AutumnActionAdapter(),
                new AutumnLogAdapter());

        // 加载actions
        LeafActionProvider.setDelegate(LeafActionConfigImp.Companion.getInstance());
    }
}
