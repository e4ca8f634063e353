/*
 * Wraps the underlying configuration provider in a singleton that caches its BaseConfig. Typed
 * getters fall back to built-in defaults when no config is loaded or a value is empty.
 * obtainInstance compares the provider it last read with the one the provider class returns now
 * and reloads config only when they differ. getService, by contrast, asks the provider on every
 * call. The pay-method setters edit the cached object in place, and in debug builds two WebP flags
 * are read from preferences once, at construction.
 */
package com.torvilia.xretail.sdk.config;

import android.text.TextUtils;

import com.torvilia.xretail.sdk.model.PrivacySecurity;
import com.valsaro.minebex.AppConfig;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.utils.LogUtils;
import com.valsaro.minebex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ConfigManager {

    /**
     * Created lazily under the class lock held by both synchronized static accessors.
     */
    private static ConfigManager instance;

    public BaseConfig config;

    public boolean useLocalWebp = false;
    public boolean webpDebug = false;
    /**
     * Provider the cached config came from; compared by reference to notice a switch.
     */
    private com.valsaro.minebex.config.ConfigManager provider;

    private ConfigManager() {
        // Outside debug logging both WebP flags stay false.
        if (LogUtils.debugEnabled) {
            useLocalWebp = PreferenceUtils.getBoolean(AppContext.getApplication(), "Webp_UseLocalSetting");
            webpDebug = PreferenceUtils.getBoolean(AppContext.getApplication(), "Webp_OpenDebug");
        }
    }

    public static synchronized ConfigManager getInstance() {
        return obtainInstance(null);
    }

    private static synchronized ConfigManager obtainInstance(String modelId) {
        // getInstance passes a null modelId here.
        com.valsaro.minebex.config.ConfigManager manager = com.valsaro.minebex.config.ConfigManager.getInstance(modelId);
        if (instance == null) {
            instance = new ConfigManager();
        }
        // On the first call provider is still null, so any non-null manager triggers the load;
        // later calls reload only if a different manager object comes back.
        if (instance.provider != manager) {
            instance.config = manager.getConfig(BaseConfig.class);
            instance.provider = manager;
        }
        return instance;
    }

    /**
     * 获取Server，获得的始终是最新数据
     */
    public static <T> T getService(Class<T> clazz) {
        return com.valsaro.minebex.config.ConfigManager.getInstance().getConfig(clazz);
    }

    /**
     * Fixed to false, independent of LogUtils.debugEnabled.
     */
    public static boolean isDebugMode() {
        return false;
    }

    /**
     * app报错mapping
     */
    public final HashMap<String, String> getAppErrorMap() {
        return config != null ? config.mAppError : null;
    }

    public final boolean isHttpsGateEnabled() {
        // A missing config counts as enabled; with a config, only httpsGate == 1 enables it, so 0
        // or 2 disable it.
        if (config != null) {
            return config.httpsGate == 1;
        }
        return true;
    }

    public final int getUpdateType() {
        return config != null ? config.mUpdateType : 0;
    }

    public final boolean isImgurl250SurfixDisabled() {
        return config != null ? config.mAndroidImgurl250SurfixDisable : false;
    }

    public final String getSearchPlaceholder() {
        final String tip = "搜索商品编号/款号/名称";
        // A null config and an empty configured text both yield the built-in hint.
        return config != null && !TextUtils.isEmpty(config.mSearchPlaceholderText) ? config.mSearchPlaceholderText : tip;
    }

    public final String getShareBrandWxappid() {
        final String shareBrandWxappid = "WX_APP_ID_PLACEHOLDER";
        return config != null && !TextUtils.isEmpty(config.shareBrandWxappid) ? config.shareBrandWxappid : shareBrandWxappid;
    }

    public final boolean isDtoastOff() {
        // A null config counts as off; a positive value such as 1 turns it on.
        return config != null && config.androidDtoastOff > 0;
    }

    public final String getJumpWhiteHostRegex() {
        // The default pattern matches any URL containing one of the three listed host fragments
        // anywhere in it.
        final String regx = ".*(warehouse\\.example|shop\\.example|store\\.example).*";
        return config != null && !TextUtils.isEmpty(config.androidJumpWhiteHostRegex) ? config.androidJumpWhiteHostRegex : regx;
    }

    /**
     * 获取隐私与安全
     */
    public final PrivacySecurity getPrivacySecurity() {
        return config != null ? config.privacySecurity : null;
    }

    public final String getMessageCenterTarget() {
        final String defaultMessageCenter = "https://x.shop.example?beibeiapp_info=%7B%22target%22%3A%22bb%2Fbase%2Fweex%22%2C%20%22url%22%3A%20%22https%3A%2F%2Fm.retail.example%2Fweex%2Fxretail%2Fmember_message.js%22%2C%20%22hide_nav_bar%22%3A%220%22%2C%20%22hide_status_view%22%3A%220%22%2C%22fallback_url%22%3A%22https%3A%2F%2Fx.shop.example%22%7D";
        return config != null && !TextUtils.isEmpty(config.mMessageCenterTarget) ? config.mMessageCenterTarget : defaultMessageCenter;
    }

    public final void setDefaultPayMethod(String payMethod) {
        // Changes only the in-memory config; with no config loaded the value is dropped.
        if (config != null) {
            config.mDefaultPayMethod = payMethod;
        }
    }

    public final void setPayMethods(List<String> payMethods) {
        // Null or empty lists are ignored, so this cannot clear a configured list.
        if (payMethods != null && !payMethods.isEmpty() && config != null) {
            config.mPayMethods = payMethods;
        }
    }

    public final String getDefaultPayMethod() {
        if (config != null) {
            return config.mDefaultPayMethod;
        }
        return null;
    }

    /**
     * Sources in order: a non-empty configured list, returned as a copy so caller changes don't
     * reach the config; then non-empty AppConfig.tags, returned as that same list; then a new list
     * of the two built-in methods.
     */
    public final List<String> getPayMethods() {
        if (config != null) {
            if (config.mPayMethods != null && !config.mPayMethods.isEmpty()) {
                return new ArrayList<>(config.mPayMethods);
            }
        }

        if (AppConfig.tags != null && !AppConfig.tags.isEmpty()) {
            return AppConfig.tags;
        } else {
            // 如果配置和返回的都是空，则使用默认的兜底
            List<String> tags = new ArrayList<>();
            tags.add("alipay");
            tags.add("weixin");
            return tags;
        }
    }

    public final boolean isRequestNeedCache() {
        // Caching stays on when no config is loaded.
        return config != null ? config.mRequestNeedCache : true;
    }

    public static final String[] domainWhitelist = {
            "c.retail.example",
            "group.example",
            "cdn1.example",
            "cdn2.example",
            "upaiyun.com",
            "ip.chinaz.com",
            "qingting.fm",
            "umeng.com",
            "pull.live.retail.example",
            "igexin.com",
            "pull2.live.retail.example",
            "getui.com",
            "qq.com",
            "dl.retail.example",
            "pv.sohu.com",
            "ip.taobao.com",
            "apollo.retail.example",
            "v0.api.upyun.com",
            "oss-cn-hangzhou.aliyuncs.com",
    };


}
