/*
 * Holds the backend feature configuration as a process-wide singleton, built from a raw JSON
 * string that is either passed in or read from preferences. The constructor parses the string into
 * HBConfig, into a flat key-to-string map, and into a hash. getInstance(String) compares a new
 * string's hash with that hash and replaces the instance only when they differ. getConfig maps the
 * same raw JSON onto any requested class and caches the result per class under the hash. When no
 * config was parsed, the accessors return fixed defaults, some on and some off.
 */
package com.valsaro.minebex.config;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.minebex.log.Log2;
import com.valsaro.minebex.AppConfig;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.core.Router2;
import com.valsaro.minebex.hash.UrlUtils;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.LogUtils;
import com.valsaro.minebex.utils.NetworkUtils;
import com.valsaro.minebex.utils.PreferenceUtils;
import com.valsaro.minebex.utils.PrefUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过后端配置来开关应用功能
 */
public final class ConfigManager {

    private static ConfigManager instance;
    /**
     * Static, so it outlives instance replacement. It is set only in the constructor, after
     * HBConfig parsing, and both getConfig and getInstance compare against it.
     */
    private static String configHash;

    /**
     * Per-instance cache from the requested class to a pair of the hash at parse time and the
     * parsed object. Each new instance starts empty.
     */
    private HashMap<Object, Pair<String, Object>> classCache = new HashMap<>();

    private String rawConfig;
    // 动态化通过 key-value 配置内容
    private Map<String, String> configMap = new HashMap<>();
    /**
     * Debug-only overrides read from preferences; in non-debug builds they stay false.
     */
    public boolean webpUseLocal = false;
    public boolean webpDebug = false;

    /**
     * Stays null when the raw config is empty. Each accessor that reads it checks for null first.
     */
    public HBConfig config;

    // ConfigManager的实例
    private ConfigManager(final String rawconfig) {

        if (LogUtils.isDebug) {
            webpUseLocal = PreferenceUtils.getBoolean(AppContext.getApplication(), "Webp_UseLocalSetting");
            webpDebug = PreferenceUtils.getBoolean(AppContext.getApplication(), "Webp_OpenDebug");
        }
        // An empty string leaves config and rawConfig null and the map empty, so every accessor
        // uses its default. configHash keeps whatever value an earlier instance stored.
        if (TextUtils.isEmpty(rawconfig)) {
            return;
        }

        try {
            config = JsonUtils.fromJson(rawconfig, HBConfig.class);

            if (!TextUtils.isEmpty(rawconfig)) {
                try {
                    // If the string is not a JSON object, parseConfigMap returns null and
                    // configMap becomes null.
                    configMap = parseConfigMap(rawconfig);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            rawConfig = rawconfig;
            // rawConfig and configHash are assigned only if nothing above threw, since an
            // exception jumps straight to the catch.
            configHash = UrlUtils.hash(rawConfig);

            // When bybrid_cache_time changes, the listener opens the cache-loading route. It is
            // registered before the write below, so that write can trigger it when both use the
            // same preferences.
            SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {

                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                    if (key.equals("bybrid_cache_time")) {
                        try {
                            LogUtils.info("ConfigManager", "Hybrid key change");
                            Router2.open("beibeiaction://minebex/load_cache_service");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            PreferenceUtils.registerListener(AppContext.getApplication(), listener);
            // Stores the hybrid cache version, or null when HBConfig did not parse.
            PreferenceUtils.putString(AppContext.getApplication(), "bybrid_cache_time", config != null ? config.mHybridCacheVersion : null);
        } catch (Throwable e) {
            if (Log2.isDebug()) {
                Log2.tag("ConfigInfo").error("HBConfigManager constructor fail: " + e.getMessage());
            }
            e.printStackTrace();
        }
    }

    // ConfigManager的子配置
    public <T> T getConfig(Class<T> clz) {
        // Before any config has been hashed, each class is built from an empty JSON object, so it
        // keeps its own field defaults.
        if (configHash == null) {
            return JsonUtils.fromJson("{}", clz);
        }

        // A cached object is returned only while its stored hash equals the current configHash.
        if (classCache.get(clz) != null && classCache.get(clz).first.equals(configHash)) {
            return (T) classCache.get(clz).second;
        }
        T subConfig = null;
        try {
            // Strict parsing is used here. If it throws, an empty-object instance is cached
            // instead, so the failure is not retried until the hash changes.
            subConfig = JsonUtils.fromJsonStrict(TextUtils.isEmpty(rawConfig) ? "{}" : rawConfig, clz);
        } catch (Exception e) {
            subConfig = JsonUtils.fromJson("{}", clz);
            Log2.tag("ConfigInfo").error(e.getMessage());
        }
        classCache.put(clz, new Pair<String, Object>(configHash, subConfig));
        return subConfig;
    }

    private static Map<String, String> parseConfigMap(String rawConfig) {
        if (TextUtils.isEmpty(rawConfig)) {
            return null;
        }
        try {
            return jsonToMap(new JSONObject(rawConfig));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Values are read with optString, so nested objects and arrays become their JSON text and
     * numbers become strings. Empty values are skipped: {"a":"x","b":"","c":2} gives {a=x, c=2}.
     */
    private static Map<String, String> jsonToMap(JSONObject json) {
        if (json == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> iterator = json.keys(); iterator.hasNext(); ) {
            String key = iterator.next();
            String value = json.optString(key);
            if (!TextUtils.isEmpty(value)) {
                map.put(key, value);
            }
        }
        return map;
    }

    // 获取ConfigManager实例
    public static synchronized ConfigManager getInstance() {
        return getInstance(null);
    }

    /**
     * The first call builds the instance from the given string, or from the stored preference when
     * the string is null. Later calls with a null or empty string return the existing instance. A
     * non-empty string replaces the instance only when its hash differs, so polling the same JSON
     * twice builds it once.
     */
    public static synchronized ConfigManager getInstance(String config) {
        if (instance == null) {
            String cfg = config == null ? PrefUtils.getString(AppContext.getApplication(), "com.valsaro.minebex.config.HBConfigManager.config", "minebex_pref_config_dynamic") : config;
            instance = new ConfigManager(cfg);
        } else if (TextUtils.isEmpty(config)) {
            return instance;
        } else {
            String hash = UrlUtils.hash(config);
            if (!TextUtils.equals(configHash, hash)) {
                instance = new ConfigManager(config);
            }
        }
        return instance;
    }

    /**
     * 获取HttpDns配置
     */
    public int getHttpDnsType() {
        // A forced debug setting takes precedence over the server config.
        if (LogUtils.httpDnsForced) {
            return LogUtils.httpDnsUse ? 1 : 0;
        }

        if (config != null) {
            int networkType = NetworkUtils.getNetworkType(AppContext.getApplication());
            // Network types 3 and 5 return 0 regardless of the configured value. Without any
            // config the result is 1.
            if (networkType == 3 || networkType == 5) {
                return 0;
            }
            return config.mHttpDnsType;
        }
        // 默认httpdns开启
        return 1;
    }

    /**
     * 获取ct校验地址
     */
    public String getCheckServerUrl() {
        return config != null && config.mCheckServerUrl != null ? config.mCheckServerUrl : AppConfig.statusUrl;
    }

    /**
     * frameSkipCheckOn开关，无配置时默认开启
     */
    public boolean isFrameSkipCheckOn() {
        return config != null ? config.frameSkipCheckOn == 1 : true;
    }

    /**
     * 是否开启Hybrid页面缓存
     */
    public boolean isHybridCacheEnabled() {
        return config != null && config.mHybridCacheEnable == 1;
    }

    /**
     * 获取动态配置信息
     */
    public ConfigPullInfo getConfigPullInfo(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        // Returns the first entry whose type matches exactly; with no list or no match it returns
        // null.
        if (config != null && config.mConfigPullTypes != null && config.mConfigPullTypes.size() > 0) {
            for (ConfigPullInfo info : config.mConfigPullTypes) {
                if (type.equals(info.type)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * 评价最少输入字数，无配置时为 0
     */
    public int getRateMinInputCount() {
        return config != null ? config.rateMinInputCount : 0;
    }

    /**
     * 评价最多输入字数，无配置时为 0
     */
    public int getRateMaxInputCount() {
        return config != null ? config.rateMaxInputCount : 0;
    }

    /**
     * mars xlog是否打开
     */
    public boolean isMarsXlogOpen() {
        return config != null ? config.openMarsXlog == 1 : true;
    }

    /**
     * tracker二进制日志上报是否开启
     */
    public boolean isXlogTrackReportOn() {
        return config != null ? config.openXlogTrackReport == 1 : true;
    }

    /**
     * list是否包含指定字符串
     */
    public static boolean listContains(List<String> list, String value) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        return list.contains(value);
    }

    /**
     * 是否开启target,frame相关埋点
     */
    public boolean isTargetFrameStsOn() {
        return config != null ? config.openTargetFrameSts == 1 : true;
    }

    /**
     * 是否打开消息通道
     */
    public boolean isMsgChannelOpen() {
        return config != null && config.isOpenMsgChannel == 1;
    }
}
