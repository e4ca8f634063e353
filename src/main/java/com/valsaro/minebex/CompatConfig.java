/*
 * Gson model of a server config section, with static getters that fetch the current instance from
 * ConfigManager. Each getter returns its default both when ConfigManager.getInstance() is null and
 * when getService yields no config. Several getters add a per-field check, such as for null
 * strings or a non-positive ANR time.
 */
package com.valsaro.minebex;

import android.text.TextUtils;

import com.torvilia.xretail.sdk.config.ConfigManager;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CompatConfig extends MineBexBaseModel {

    @SerializedName("live800_cached_reg")
    public String mLive800CachedReg;

    @SerializedName("service_finish_keyword")
    public String mServiceFinishKeyword;

    @SerializedName("webp_anim_show")
    public int mWebpAnimShow = 1;// 1 显示，0 隐藏

    @SerializedName("performance_anr")
    public int mPerformanceAnr;// 1 打开anr打点，0 关闭anr打点

    @SerializedName("performance_anr_time")
    public int mPerformanceAnrTime;// anr打点时间，单位是s，最小1s

    @SerializedName("service_valid_params")
    public String mServiceValidParams;

    @SerializedName("img_link_type_switch")
    public int mImgLinkTypeSwitch;

    @SerializedName("home_ads_alert_interval")
    public long mHomeAdsAlertInterval;// 首页广告弹窗间隔时间

    @SerializedName("push_switch")
    public HashMap<String, Integer> pushSwitch;

    public static HashMap getPushSwitch() {
        if (ConfigManager.getInstance() != null) {
            CompatConfig config = ConfigManager.getService(CompatConfig.class);
            // A null map becomes a new empty HashMap, so callers always get a map; a present map
            // is returned itself, not copied.
            return config != null && config.pushSwitch != null ? config.pushSwitch :
                    new HashMap();
        }
        return new HashMap();
    }

    public static String getLive800CachedReg() {
        if (ConfigManager.getInstance() != null) {
            CompatConfig config = ConfigManager.getService(CompatConfig.class);
            // A missing value falls back to the SERVICE_SESSION_REG pattern at the end of this
            // class.
            return config != null && config.mLive800CachedReg != null ?
                    config.mLive800CachedReg : SERVICE_SESSION_REG;
        }
        return SERVICE_SESSION_REG;
    }

    public static String getServiceFinishKeyword() {
        if (ConfigManager.getInstance() != null) {
            CompatConfig config = ConfigManager.getService(CompatConfig.class);
            return config != null && config.mServiceFinishKeyword != null ?
                    config.mServiceFinishKeyword : "";
        }
        return "";
    }

    public static boolean isWebpAnimShow() {
        if (ConfigManager.getInstance() != null) {
            CompatConfig config = ConfigManager.getService(CompatConfig.class);
            // Shows animations unless a config exists with a value other than 1; for example, 0 or
            // 2 both hide them.
            return config == null || config.mWebpAnimShow == 1;
        }
        return true;
    }

    public static boolean isOpenPerformanceAnr() {
        if (ConfigManager.getInstance() != null) {
            CompatConfig config = ConfigManager.getService(CompatConfig.class);
            return config != null && config.mPerformanceAnr == 1;
        }
        return false;
    }

    public static int getPerformanceAnrTime() {
        if (ConfigManager.getInstance() != null) {
            CompatConfig config = ConfigManager.getService(CompatConfig.class);
            // Converts seconds to milliseconds: 5 gives 5000, while 0 or a negative value gives 0.
            // The product is an int, so values above 2147483 seconds overflow.
            return config != null && config.mPerformanceAnrTime > 0 ?
                    config.mPerformanceAnrTime * 1000 : 0;
        }
        return 0;
    }

    public static List<String> getServiceValidParams() {
        if (ConfigManager.getInstance() != null) {
            CompatConfig config = ConfigManager.getService(CompatConfig.class);
            // Splits on underscores, so "a_b_c" gives [a, b, c] and a trailing "_" adds no empty
            // entry. Returns null, not an empty list, when there is no config or the string is
            // empty.
            if (config != null && !TextUtils.isEmpty(config.mServiceValidParams)) {
                try {
                    return Arrays.asList(config.mServiceValidParams.split("_"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static int getImgLinkTypeSwitch() {
        if (ConfigManager.getInstance() != null) {
            CompatConfig config = ConfigManager.getService(CompatConfig.class);
            // Returns 0 when there is no config; otherwise the raw int is returned with no range
            // check.
            return config != null ? config.mImgLinkTypeSwitch : 0;
        }
        return 0;
    }

    public static long getHomeAdsAlertInterval() {
        if (ConfigManager.getInstance() != null) {
            CompatConfig config = ConfigManager.getService(CompatConfig.class);
            // The 120 default applies only with no config; a config object whose field was never
            // set yields 0.
            return config != null ? config.mHomeAdsAlertInterval : 120L;
        }
        return 120L;
    }

    /**
     * With .* at both ends, String.matches accepts any string that contains one of the
     * alternatives, for example one containing /help/kfzx. The dots in host names are escaped so
     * that they match only a literal dot.
     */
    public static String SERVICE_SESSION_REG = ".*(live800|/live800/chatClient/chatbox\\" +
            ".jsp\\?|/live/chatClient/|/help/kfzx|/help/myService|/help/order-consult|/help" +
            "/product-consult|chat\\.shop\\.example/live|api\\.shop\\.example|/help/answer|/help" +
            "/robot).*";
}
