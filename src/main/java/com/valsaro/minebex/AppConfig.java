/*
 * Holds the app's settings as public static fields that any code can overwrite: identity, version,
 * API method names, paths and deep-link schemes. The Intent and tag fields start out null.
 */
package com.valsaro.minebex;

import android.content.Intent;
import android.text.TextUtils;

import java.util.List;

public final class AppConfig {

    public static boolean debugMode = false;

    public static boolean testMode = false;

    public static String appName = "minebex";

    public static String appDisplayName = "Minebex";

    public static String appKey = "YOUR_BUGLY_APP_ID";

    public static String packageName = "com.valsaro.minebex";

    public static String configApi = "minebex.app.config.get";

    public static String systemConfigKey = "app_system_config";

    public static String wxAppId = "YOUR_WX_APP_ID";

    public static String logTag = "MinebexLog" ;

    public static String showAction = "show";

    public static String defaultPath = "bb/martshow/home";

    public static Intent splashIntent;

    public static Intent mainIntent;

    public static Intent pushIntent;

    public static String[] schemes = {"http://", "https://", "minebex://", "beidian://", "bbedu://", "beidai://", "xshop://", "xgroup://", "beibeiaction://"};

    public static List<String> tags;

    public static String orderListPath = "bb/trade/order_list";

    public static String statusUrl = "http://status.shopcdn.example/shop/status.json";

    public static String homePath = "bb/martshow/home";

    public static String pushTokenUpdateApi = "minebex.push.token.update";

    public static int versionCode = 462;

    public static String versionName = "7.4.03";

    public static boolean logEnabled = true;

    /**
     * When true, AppContext.initCrashReport sets versionName as the crash-report app version; when
     * false, no version is set there.
     */
    public static boolean customVersion = false;

    public static String checkServerActivity = "com.valsaro.minebex.activity.CheckServerWebViewActivity";

    public static String userTagApi = "minebex.user.tag.get";

    /**
     * Because appName starts as "minebex", this returns true unless some code reassigns appName
     * first.
     */
    public static boolean isDefaultApp() {
        return TextUtils.equals(appName, "minebex");
    }

}
