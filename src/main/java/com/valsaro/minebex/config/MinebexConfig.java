/*
 * Holds app-wide configuration that Gson fills from JSON, with no logic of its own. Each field
 * takes the key in its @SerializedName, or its own name when there is none. The values cover
 * feature switches, A/B test lists, tab lists, URLs, and update, DNS, logging and push settings.
 * Field initializers act as defaults for keys the JSON omits, and @Expose matters only to a Gson
 * configured to require it.
 */
package com.valsaro.minebex.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.model.DetailDrain;
import com.valsaro.minebex.model.DynamicDsapi;
import com.valsaro.minebex.model.FightTab;
import com.valsaro.minebex.model.MartShowTab;
import com.valsaro.minebex.model.MartshowIndexFlingAdsSwitch;
import com.valsaro.minebex.model.NotifyUrl;
import com.valsaro.minebex.model.OverseaGuidance;
import com.valsaro.minebex.model.OverseaHotTab;
import com.valsaro.minebex.model.SearchFilterTopBarList;
import com.valsaro.minebex.model.WelfareConfig;
import com.valsaro.minebex.model.YybUpdateInfo;
import com.valsaro.minebex.model.net.request.HomeBottomTabs;
import com.valsaro.minebex.net.AbTest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MinebexConfig extends MineBexBaseModel {
    /**
     * The field name differs from its key dynamic_v2_ab_tests; business_ab_tests below is a
     * second, separate AbTest list.
     */
    @Expose
    @SerializedName("dynamic_v2_ab_tests")
    public List<AbTest> ab_tests;
    @Expose
    public String checkin_url;
    @SerializedName("minebex_service_tel")
    public String minebexServiceTel;
    @Expose
    @SerializedName("business_ab_tests")
    public List<AbTest> business_ab_tests;
    @Expose
    @SerializedName("show_pdt_detail_mask_layer")
    public boolean mIsShowPdtDetailMaskLayer;
    /**
     * Gson creates the object through the no-argument constructor, so this initializer survives
     * when the key is absent. For example, a reply without use_monitor leaves isUseMonitor at 1,
     * while use_monitor 0 sets it to 0.
     */
    @Expose
    @SerializedName("use_monitor")
    public int isUseMonitor = 1;
    @Expose
    @SerializedName("use_gdt_sdk")
    public int isUseGdtSdk = 1;
    @Expose
    @SerializedName("third_party_app_open_ads_switch")
    public int isOpenAdsSwitch = 1;
    @Expose
    @SerializedName("about_minebex")
    public String mAboutMinebex;
    @Expose
    @SerializedName("app_error")
    public HashMap<String, String> mAppError;
    @SerializedName("ad_bds")
    public List<String> mAdBds;
    @Expose
    @SerializedName("poster_bd")
    public List<String> mPosterBd;
    @Expose
    @SerializedName("auto_data_switch")
    public int autoDataSwitch = 1;
    @Expose
    @SerializedName("check_server_url")
    public String mCheckServerUrl;
    /**
     * An explicit 0, the same as the int default, so a missing key and a key of 0 read alike.
     */
    @Expose
    @SerializedName("load_cache_switch")
    public int loadCacheSwitch = 0;
    @Expose
    @SerializedName("customer_service")
    public String mCustomerServer;
    @Expose
    @SerializedName("dsapi_append_id_close")
    public boolean mIsDsapiAppendIdClose;
    @Expose
    @SerializedName("events_delete_on_ui_thread")
    public int eventsDeleteOnUIThread = 1;
    @Expose
    public String im_jump_regex;
    @Expose
    @SerializedName("yuerbao_gibbed")
    public int mYuerGibbed = 1;
    @Expose
    @SerializedName("open_mars_xlog")
    public int openMarsXlog = 0;
    @Expose
    @SerializedName("open_xlog_server_report")
    public int openXlogServerReport = 1;
    /**
     * Boolean flags with a true initializer stay true unless the JSON sends false for them.
     */
    @Expose
    @SerializedName("pdt_detail_show_new_cart_icon")
    public boolean showPdtDetailNewCartIcon = true;
    @Expose
    @SerializedName("pdt_detail_show_pintuan_price_tip")
    public boolean showPdtDetailPinTuanPriceTip = true;
    @Expose
    @SerializedName("open_xlog_track_report")
    public int openXlogTrackReport = 1;
    @Expose
    @SerializedName("open_xlog_info_report")
    public int openXlogInfoReport = 1;
    @Expose
    @SerializedName("app_dl")
    public String mAppDL;
    /**
     * Declared as HashMap, so Gson builds a HashMap for it; its values are Integer and may be
     * null.
     */
    @Expose
    @SerializedName("minebex_push_switch")
    public HashMap<String, Integer> minebexPushSwitch;
    @Expose
    @SerializedName("coupon_page_float_switch")
    public int mCouponPageFloatSwitch;
    @Expose
    @SerializedName("coupon_page_float_icon")
    public String mCouponPageFloatIcon;
    @Expose
    @SerializedName("coupon_page_float_desc")
    public String mCouponPageFloatDesc;
    @Expose
    @SerializedName("coupon_page_float_url")
    public String mCouponPageFloatUrl;
    /**
     * A plain int with no initializer, so a missing key gives 0.
     */
    @Expose
    @SerializedName("turn_back_long")
    public int mTurnbackDuration;
    @Expose
    public List<FightTab> fight_group_today;
    @Expose
    public List<FightTab> fight_group_tag;
    /**
     * Held as a long, like the big-sale begin and end times, while the other time-like values here
     * are ints.
     */
    @Expose
    @SerializedName("time")
    public long mTime;
    @Expose
    @SerializedName("tuan_categorys")
    public List<MartShowTab> mTuanCategorys;
    @Expose
    @SerializedName("home_v4_tabs")
    @Deprecated
    public List<MartShowTab> mMartShowTabs;
    @Expose
    @SerializedName("home_v5_tabs")
    @Deprecated
    public List<MartShowTab> mMartShowTabsForV5;
    @Expose
    @SerializedName("home_v6_tabs")
    public List<MartShowTab> mMartShowTabsForV6;
    @Expose
    @SerializedName("home_v7_tabs")
    public List<MartShowTab> mMartShowTabsForV7;
    @Expose
    @SerializedName("home_v8_tabs")
    public List<MartShowTab> mMartShowTabsForV8;
    @Expose
    @SerializedName("beiji_channel_tab")
    public List<MartShowTab> mBeiJiChannelTabs;
    @Expose
    @SerializedName("martgroup_v3_top_tabs")
    public List<MartShowTab> mMartGroupTopTabs;
    @Expose
    public List<MartShowTab> martgoods_bargain_top_tabs;
    @Expose
    public List<FightTab> martgoods_bargain_bottom_tabs;
    @Expose
    @SerializedName("shipping_desc_link")
    public String mShippingDescLink;
    @Expose
    @SerializedName("help_center")
    public String mHelpCenter;
    @Expose
    @SerializedName("start_time")
    public String mStartTime;
    @Expose
    @SerializedName("android_update_url")
    public String mUpdateUrl;
    @Expose
    @SerializedName("update_type")
    public int mUpdateType;
    @Expose
    @SerializedName("update_times")
    public int mUpdateTimes;
    @Expose
    @SerializedName("hotfix")
    public String mHotfixConfig;
    @Expose
    @SerializedName("pocket_money_rule")
    public String mPocketMoneyRule;
    @Expose
    @SerializedName("default_pay_method")
    public String mDefaultPayMethod;
    @Expose
    @SerializedName("pay_methods")
    public List<String> mPayMethods;
    @Expose
    @SerializedName("oversea_tabs")
    public List<MartShowTab> mOverseTabs;
    @Expose
    @SerializedName("oversea_new_navigations")
    public List<MartShowTab> mOverseaNavigations;
    @Expose
    @SerializedName("travel_city_ads")
    public List<Object> mCityAds;
    @Expose
    @SerializedName("travel_search_tab")
    public List<MartShowTab> mSearchTabs;
    @Expose
    @SerializedName("travel_block_tab")
    public List<MartShowTab> mBlockTabs;
    @Expose
    @SerializedName("pay_promotion")
    public HashMap<String, String> mPayPromotion;
    @Expose
    @SerializedName("shake_help_url")
    public String mShakeHelpUrl;
    @Expose
    @SerializedName("shake_bg_img")
    public String mShakeBgImg;
    @Expose
    @SerializedName("shake_share_url")
    public String mShakeShareUrl;
    @Expose
    @SerializedName("shake_circle_img")
    public String mShakeCircleImg;
    @Expose
    @SerializedName("shake_url")
    public String mShakeUrl;
    /**
     * Both shake counters are plain ints that read 0 when missing.
     */
    @Expose
    @SerializedName("shake_alarm_time")
    public int mShakeAlarmTime;
    @Expose
    @SerializedName("shake_day_count")
    public int mShakeDayCount;
    @Expose
    @SerializedName("poster_percentage")
    public int mPosterPercentage;
    @Expose
    @SerializedName("cart_num")
    public int mCartNumber;
    @Expose
    @SerializedName("item_num")
    public int mItemNumber;
    @Expose
    @SerializedName("pay_duration")
    public int mPayDuration;
    @Expose
    @SerializedName("big_sale_begin_time")
    public long mBigSaleBeginTime;
    @Expose
    @SerializedName("big_sale_end_time")
    public long mBigSaleEndTime;
    @Expose
    public int show_item_group_tip;
    @Expose
    @SerializedName("upstream_sms_time")
    public int mUpstreamSmsTime;
    @Expose
    @SerializedName("hybrid_api_url_v2")
    public String mHybirdUrl;
    /**
     * The key contains dots and is matched as one literal key; Gson does not treat the dots as a
     * path.
     */
    @Expose
    @SerializedName("ms_home_skin_7.21.00")
    public ThemeModel mTheme;
    @Expose
    @SerializedName("log_url")
    public String mUserTrackUrl;
    @Expose
    @SerializedName("user_shipment_duration")
    public int mUserShipmentDuration;
    @Expose
    @SerializedName("enable_im_custom_service")
    public int mIm_custom_service_enable;
    /**
     * Raw Map elements give no type for their values, so Gson turns JSON numbers in them into
     * Double, and 3 reads back as 3.0. The same holds for travel_city_ads and the webp map.
     */
    @Expose
    @SerializedName("martgoods_group_v1_style")
    public List<Map> mMartGroupStyles;
    @Expose
    @SerializedName("martgoods_tuan_v3_style")
    public List<Map> mTuanLimitStyles;
    @Expose
    @SerializedName("hybrid_cache_version")
    public String mHybridCacheVersion;
    @Expose
    @SerializedName("not_modify_switchon")
    public int mNotModifySwitchon = 1;
    @Expose
    @SerializedName("live800_cached_reg_v2")
    public String mLive800CachedReg;
    @Expose
    @SerializedName("auth_code_reg")
    public String mAuthCodeReg;
    /**
     * Booleans without an initializer, such as this one, read false when the key is absent.
     */
    @Expose
    @SerializedName("upyun_upload_http_enable")
    public boolean isUpyunUploadHttpEnable;
    @Expose
    @SerializedName("enable_msgpack")
    public boolean enableMsgPack;
    @SerializedName("error_report_url")
    public String mErrorReportUrl;
    @SerializedName("pre_add_cart_push")
    public int mPreAddCartPush;
    @SerializedName("pre_add_cart_time")
    public int mPreAddCartTime = 180;
    @Expose
    @SerializedName("shortcut")
    public List<Ads> mShortCut;
    @SerializedName("list_view_img_footer")
    public String mListViewImgFooter;
    @SerializedName("list_view_img_header")
    public String mListViewImgHeader;
    @SerializedName("hybrid_cache_enable")
    public int mHybridCacheEnable;
    /**
     * The defaults of 60 here and 600 for ads_memory_cache_expire_time apply when the key is
     * missing or the field is skipped.
     */
    @SerializedName("hybrid_cache_repeat_interval")
    public int mHybridCacheRepeatInterval = 60;
    @Expose
    @SerializedName("grade_page_url")
    public String mGradePageUrl;
    @Expose
    @SerializedName("grade_page_switch")
    public int mGradePageSwitch;
    @SerializedName("feedback_link")
    public String mFeedbackLink;
    @Expose
    @SerializedName("oversea_flash_sale_tab")
    public List<OverseaHotTab> mOverseaFlashSaleTab;
    @SerializedName("oversea_fight_group_tab")
    public List<OverseaHotTab> overseaFightGroupTab;
    @SerializedName("martshow_indexpage_flingads_switch")
    public MartshowIndexFlingAdsSwitch martshowIndexFlingAdsSwitch;
    @Expose
    @SerializedName("minebex_h5_encrypt_key")
    public String h5EncryptKey = "";
    @Expose
    @SerializedName("is_degrade_pay")
    public int mIsDegradePay;
    @Expose
    @SerializedName("enable_moment_poll")
    public int mEnableMomentPoll;
    @Expose
    @SerializedName("search_option")
    public SearchFilterTopBarList searchFilterTopBarList;
    @SerializedName("frame_skip_check_on")
    public int frameSkipCheckOn = 1;
    @SerializedName("ads_memory_cache_expire_time")
    public int adsMemoryCacheExpireTime = 600;
    /**
     * A JSON object whose property names become map keys and whose values are each parsed as
     * DetailDrain.
     */
    @SerializedName("detail_drain_entries")
    public Map<String, DetailDrain> detailDrainEntries;
    @Expose
    @SerializedName("detail_ask_switch")
    public int detailAskSwitch = 1;
    @Expose
    @SerializedName("mart_count_up_profile")
    public int mMartDialogCount;
    @Expose
    @SerializedName("is_degrade_order_detail")
    public int mIsDegradeOrderDetail;
    @SerializedName("yuerbao_silent_download")
    public int mYuerbaoSilentDownload;
    @Expose
    @SerializedName("events_threshold")
    public int mEventsThreshold;
    @Expose
    @SerializedName("material_tabs")
    public List<MartShowTab> mMaterialTabs;
    @Expose
    @SerializedName("discover_tabs")
    public List<String> mDiscoverTabs;
    @Expose
    @SerializedName("discovery_home_switch")
    public int mDiscoveryHomeSwitch;
    @Expose
    @SerializedName("open_host_switch")
    public int openHostSwitch = 1;
    @SerializedName("oversea_foot_banners")
    public OverseaGuidance mOverseaGuidances;
    @Expose
    @SerializedName("seller_check_duration")
    public int mSellerCheckDuration;
    @Expose
    @SerializedName("push_hw_gate")
    public int mPushHWGate;
    @Expose
    @SerializedName("webp")
    public Map<String, Object> webpConfig;
    @Expose
    @SerializedName("is_use_webp_new_format")
    public boolean isUseWebP;
    /**
     * No annotations at all: a default Gson fills it from the key ctc_member_search, and an
     * expose-only Gson leaves it at 1.
     */
    public int ctc_member_search = 1;
    @Expose
    @SerializedName("rating_edge")
    public float mRatingEdge;
    @Expose
    @SerializedName("ant_realname_auth_switch")
    public int mAntRealNameAuthSwitch;
    /**
     * Maps each key of the nezha_events_migration object to an Integer; a JSON null value stays
     * null, not 0.
     */
    @Expose
    @SerializedName("nezha_events_migration")
    public HashMap<String, Integer> nezheEventMigration;
    @Expose
    @SerializedName("receipt_open")
    public int mReceiptOpened;
    @Expose
    @SerializedName("bb_rate_min_input_count")
    public int rateMinInputCount;
    @Expose
    @SerializedName("bb_rate_max_input_count")
    public int rateMaxInputCount;
    @Expose
    @SerializedName("open_aliyun_dnspod")
    public int openAliYunDnsPod = 0;
    /**
     * The key carries a numeric suffix, and the field default of 1 applies when the JSON lacks it.
     */
    @Expose
    @SerializedName("http_dns_type_340")
    public int mHttpDnsType = 1;
    @Expose
    @SerializedName("email_register_open")
    public int mEmailRegister;
    @SerializedName("yuerbao_version_code")
    public int mYuerbaoVersionCode;
    @SerializedName("yuerbao_md5")
    public String mYuerbaoMd5;
    @SerializedName("down_yuerbao_url")
    public String mDownUrl;
    @SerializedName("down_yuerbao_desc")
    public String mDownDesc;
    @SerializedName("android_dns_cache_polling_mechanism_opt_enable")
    public int newHttpDnsCachePollingMechanismOptEnable = 0;
    @Expose
    @SerializedName("rtlog_min_interval")
    public long mRtlogMinInterval;
    @Expose
    @SerializedName("rtlog_max_count")
    public int mRtlogMaxCount;
    @Expose
    @SerializedName("rtlog_blacklist")
    public String mRtlogBlacklist;
    @Expose
    @SerializedName("rtlog_retry_interval")
    public String mRtlogRetryInterval;
    @SerializedName("android_app_sleep_mechanism_enable")
    public int appSleepMechanismOptEnable = 1;
    /**
     * Each element of the dynamic_notlogin_dsapis array is parsed as a DynamicDsapi.
     */
    @Expose
    @SerializedName("dynamic_notlogin_dsapis")
    public List<DynamicDsapi> mDynamicDsapi;
    @SerializedName("bb_member_privacy_url")
    public String mPrivacyUrl;
    @SerializedName("bb_member_intellectual_property_url")
    public String mIntellectualPropertyUrl;
    @SerializedName("is_use_https")
    public boolean isUseHttps;
    @SerializedName("is_luaview_on")
    public int isLuaviewOn;
    @Expose
    @SerializedName("ms_home_cache_isopen")
    public boolean isCloseMsHomeCache;
    @Expose
    @SerializedName("c2c_home_tab_config")
    public String mC2CHomeTabConfig;
    /**
     * ConfigPullInfo, like ThemeModel above, has no import and so comes from this class's own
     * package.
     */
    @SerializedName("config_pull_types")
    public List<ConfigPullInfo> mConfigPullTypes;
    @Expose
    @SerializedName("home_bottom_tabs")
    public List<HomeBottomTabs> mHomeBottomTabs;
    /**
     * Stored as an int, unlike the long big_sale_begin_time and big_sale_end_time, so it holds at
     * most 2147483647.
     */
    @Expose
    @SerializedName("home_bottom_tabs_end_time")
    public int mHomeBottomTabsEnd;
    @Expose
    @SerializedName("home_bottom_tabs_start_time")
    public int mHomeBottomTabsStart;
    @Expose
    @SerializedName("https_gate_v2")
    public int mHttpsGateEnable;
    /**
     * An array rather than a List; a missing key leaves it null, not empty.
     */
    @Expose
    @SerializedName("https_gate_white_hosts")
    public String[] mHttpsGateWhiteHosts;
    @Expose
    @SerializedName("invite_friends_url")
    public String mInviteFriendsUrl;
    @SerializedName("is_add_cart_sound_on")
    public int mIsAddCartSoundOn;
    @Expose
    @SerializedName("is_degrade_cart")
    public int mIsDegradeCart;
    @Expose
    @SerializedName("pre_parse_dns")
    public int mIsPreParseDns;
    /**
     * NotifyUrl is a nested object, and an absent key leaves the field null, so readers need a
     * null check.
     */
    @Expose
    @SerializedName("notify_url")
    public NotifyUrl mNotifyUrl;
    @Expose
    @SerializedName("hmspage_url_rdirect_map")
    public String mPageUrlRdirect;
    @SerializedName("realname_auth_url")
    public String mRealNameAuthUrl;
    /**
     * A JSON array of strings; an absent key leaves null, not an empty list, as for every list
     * here.
     */
    @SerializedName("hms_redirect_enable_domains")
    public List<String> mRedirectEnableDomains;
    @Expose
    @SerializedName("welfare_remove_bd")
    public String mRemoveBd;
    @SerializedName("tingyun_device_ratio")
    public String mTingyunDeviceRatio;
    @Expose
    @SerializedName("youpin_update_type")
    public int mUpdateTypeYoupin;
    @SerializedName("user_grade_link")
    public String mUserGradeLink;
    @Expose
    @SerializedName("welfare")
    public WelfareConfig mWelfareConfig;
    @SerializedName("yyb_setting")
    public YybUpdateInfo mYybUpdateInfo;
}
