/*
 * Gson model of the remote app configuration, read and partly edited at runtime through
 * ConfigManager. Each field maps one JSON key. Field initializers such as httpsGate = 1 and
 * mRequestNeedCache = true give the value kept when the JSON lacks that key, because the class has
 * a no-argument constructor for Gson to run. ConfigManager's getters add their own fallbacks for a
 * missing config or empty strings.
 */
package com.torvilia.xretail.sdk.config;

import com.torvilia.xretail.sdk.model.PrivacySecurity;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.HashMap;
import java.util.List;

public class BaseConfig extends MineBexBaseModel {

    /**
     * Read by getUpdateType, which reports 0 when no config is loaded.
     */
    @Expose
    @SerializedName("update_type")
    public int mUpdateType;

    @Expose
    @SerializedName("update_times")
    public int mUpdateTimes;

    /**
     * 存储需要注意处理的接口
     */
    @Expose
    @SerializedName("hotfix")
    public String mHotfixConfig;

    /**
     * 是否预解析域名配置
     */
    @Expose
    @SerializedName("pre_parse_dns")
    public int mIsPreParseDns;

    /**
     * Only the value 1 counts as enabled in isHttpsGateEnabled; the default of 1 keeps the gate on
     * when the key is absent.
     */
    @Expose
    @SerializedName("https_gate")
    public int httpsGate = 1;

    @Expose
    @SerializedName("https_gate_v2")
    public int mHttpsGateEnable;

    @Expose
    @SerializedName("open_aliyun_dnspod")
    public int openAliYunDnsPod = 0;

    @Expose
    @SerializedName("https_gate_white_hosts")
    public String[] mHttpsGateWhiteHosts;

    /**
     * Read through getAppErrorMap; stays null when the key is absent.
     */
    @Expose
    @SerializedName("app_error")
    public HashMap<String, String> mAppError = null; // 异常提示语

    @SerializedName("start_up_risk_event_disable")
    public int startUpRiskEventDisable; // 首页异常检查开关

    @SerializedName("shipping_desc_link")
    public String mShippingDescLink; // 物流信息那个？跳转链接

    @SerializedName("android_imgurl_250_surfix_disable")
    public boolean mAndroidImgurl250SurfixDisable; // 默认加f_250_250_r.src  true 则不加，为原图

    /**
     * An empty or missing value makes getSearchPlaceholder return its built-in hint.
     */
    @SerializedName("search_placeholder_text")
    public String mSearchPlaceholderText; // 最新的搜索框展示提示语

    /**
     * Any value above 0 makes isDtoastOff return true.
     */
    @SerializedName("android_dtoast_off")
    public int androidDtoastOff; // 流程模型的模型弹窗；

    @SerializedName("xshop_upyun_upload_url")
    public String mXshopUpyunUploadUrl; // 选择图片时候的上传链接


    @SerializedName("customer_service")
    public String mCustomerServer; // 客服工具，值为空时，隐藏。

    /**
     * An empty or missing value makes getShareBrandWxappid use its built-in default.
     */
    @SerializedName("share_brand_wxappid")
    public String shareBrandWxappid; // 弹窗分享的appid

    @SerializedName("store_publish_pay_page")
    public String mStorePublishPayPage; //小店上新活动购买vip的url

    /**
     * An empty value makes getJumpWhiteHostRegex fall back to its default pattern.
     */
    @SerializedName("android_jump_white_host_regex")
    public String androidJumpWhiteHostRegex; //android_jump_white_host_regex 配置白名单正则，如果url匹配则跳转浏览器，否则在应用内打开

    @SerializedName("address_recognize_on")
    public boolean addressRecognizeOn; // 是否支持收货地址自己识别，默认false不支持

    @SerializedName("register_user_agree_url")
    public String mRegisterUserAgreeUrl; // 用户协议链接

    @SerializedName("register_privacy_agree_url")
    public String mRegisterPrivacyAgreeUrl; // 用户隐私协议链接

    @SerializedName("xr_account_privacy_security")
    public PrivacySecurity privacySecurity; // 隐私与安全

    @SerializedName("is_use_https")
    public boolean isUseHttps;

    /**
     * Also overwritten in memory by setDefaultPayMethod, so it can differ from the fetched value.
     */
    @SerializedName("default_pay_method")
    public String mDefaultPayMethod;

    /**
     * Replaced by setPayMethods only with a non-empty list; getPayMethods hands out a copy, not
     * this list.
     */
    @SerializedName("pay_methods")
    public List<String> mPayMethods;

    @SerializedName("message_center_target")
    public String mMessageCenterTarget; // 消息中心url，可以配置如果不配置就用默认的

    @SerializedName("open_accessibility_share")
    public boolean openAccessibilityShare; // 开启无障碍

    @SerializedName("user_add_identify_url")
    public String userAddIdentifyUrl;

    @SerializedName("android_https_off")
    public int mAndroidHttpsOff; //网络接口底层关闭https优化

    @SerializedName("xr_view_tag_mapping")
    public JsonObject mXrViewTagMapping;

    /**
     * Defaults to true, which isRequestNeedCache also returns when no config is loaded at all.
     */
    @SerializedName("request_need_cache")
    public boolean mRequestNeedCache = true;

}
