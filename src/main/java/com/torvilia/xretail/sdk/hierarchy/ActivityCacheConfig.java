/*
 * Supplies limits to the platform activity-cache hierarchy from remote config, reading the config
 * from ConfigManager on every call. isEnabled treats a missing manager or config as on.
 * getCacheLimit caps only the three listed Weex and WebView activity classes, picking a small or
 * large count by low-memory state, and leaves other activities at Integer.MAX_VALUE. getTrimLimit
 * picks a retained-page count by critical-memory state, and isCacheable excludes the home
 * activity. Any config count of zero or less falls back to a built-in default.
 */
package com.torvilia.xretail.sdk.hierarchy;

import android.app.Activity;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.config.ConfigManager;
import com.valsaro.minebex.hierarchy.HierarchyConfig;
import com.valsaro.minebex.hierarchy.MemoryState;

public class ActivityCacheConfig extends HierarchyConfig {

    /**
     * 是否开启AH功能，为1时开启；配置缺失时视为开启
     */
    @SerializedName("ah_open")
    private int ahOpen;
    /**
     * 在AH开启的情况下，手机内存较低时AM中保留的页面数量
     */
    @SerializedName("am_s_count")
    private int amSmallCount;
    /**
     * 在AH开启的情况下，手机内存较大时AM中保留的页面数量
     */
    @SerializedName("am_l_count")
    private int amLargeCount;
    /**
     * 在AH开启的情况下，手机内存较低时weex中保留的页面数量
     */
    @SerializedName("weex_s_count")
    private int weexSmallCount;
    /**
     * 在AH开启的情况下，手机内存较大时weex中保留的页面数量
     */
    @SerializedName("weex_l_count")
    private int weexLargeCount;

    @Override
    public final boolean isEnabled() {
        // Reads the config instance held by the manager rather than this object's fields, so
        // answers follow whatever config is currently loaded.
        ConfigManager cfgManager = ConfigManager.getInstance();
        if (cfgManager != null) { // 这里做个容错处理，只要为空，AH开关始终认为是打开的状态
            ActivityCacheConfig config = cfgManager.getConfig(ActivityCacheConfig.class);
            if (config != null) {
                return config.ahOpen == 1;
            }
        }
        return true;
    }

    /**
     * 对Weex页面进行特殊处理，设置最大缓存上限
     */
    @Override
    public final int getCacheLimit(Activity activity) {
        // Any exception, such as one from a null activity, falls through to Integer.MAX_VALUE,
        // which means no cap.
        try {
            String className = activity.getClass().getName();
            if ("com.valsaro.minebex.weex.WXDevActivity".equals(className) || "com.valsaro.minebex.weex.XretailWXDevActivity".equals(className) ||
                    "com.valsaro.minebex.compat.WebViewActivity".equals(className)) {

                // 内存较低时使用较小的缓存上限
                if (MemoryState.isLowMemory()) {
                    int count = 0;
                    ConfigManager cfgManager = ConfigManager.getInstance();
                    if (cfgManager != null) {
                        ActivityCacheConfig config = cfgManager.getConfig(ActivityCacheConfig.class);
                        if (config != null) {
                            count = config.weexSmallCount;
                        }
                    }
                    // For example, weex_s_count missing or 0 gives 5, and 3 gives 3.
                    return count > 0 ? count : 5;
                } else {
                    int count = 0;
                    ConfigManager cfgManager = ConfigManager.getInstance();
                    if (cfgManager != null) {
                        ActivityCacheConfig config = cfgManager.getConfig(ActivityCacheConfig.class);
                        if (config != null) {
                            count = config.weexLargeCount;
                        }
                    }
                    // Falls back to 10 when weex_l_count is not positive.
                    return count > 0 ? count : 10;
                }
            }
        } catch (Exception e) {
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public final int getTrimLimit() {
        // Under critical memory the result is am_s_count or 4, and every such call also requests
        // garbage collection.
        if (MemoryState.isCriticalMemory()) { // 手机内存较低时少保留页面并触发GC
            int count = 0;
            ConfigManager cfgManager = ConfigManager.getInstance();
            if (cfgManager != null) {
                ActivityCacheConfig config = cfgManager.getConfig(ActivityCacheConfig.class);
                if (config != null) {
                    count = config.amSmallCount;
                }
            }
            count = count > 0 ? count : 4;
            System.gc();
            return count;
        } else {
            int count = 0;
            ConfigManager cfgManager = ConfigManager.getInstance();
            if (cfgManager != null) {
                ActivityCacheConfig config = cfgManager.getConfig(ActivityCacheConfig.class);
                if (config != null) {
                    count = config.amLargeCount;
                }
            }
            // Falls back to 15 when am_l_count is not positive.
            return count > 0 ? count : 15;
        }
    }

    @Override
    public final boolean isCacheable(Activity activity) {
        // The home class is excluded only after the base class allows caching. A false from the
        // base class is returned unchanged.
        boolean isCacheable = super.isCacheable(activity);
        // 首页不参与裁剪
        if (isCacheable) {
            String className = activity.getClass().getName();
            if ("com.torvilia.xretail.compat.home.HomeActivity".equals(className)) {
                return false;
            }
        }
        return isCacheable;
    }
}
