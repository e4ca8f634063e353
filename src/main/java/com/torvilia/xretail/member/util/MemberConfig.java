/*
 * A configuration object that Gson fills from JSON keys, holding texts, URLs and switches. Each
 * static getter looks up the instance through ConfigManager.getService and returns one field. When
 * the manager, the service or the value is missing, the getter falls back to a built-in default.
 * getRequestChangeInviter has no default and can return null.
 */
package com.torvilia.xretail.member.util;

import android.text.TextUtils;

import com.torvilia.xretail.sdk.config.ConfigManager;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class MemberConfig {
    @SerializedName("about_company_name")
    private String aboutCompanyName;
    @SerializedName("about_us_integrity_rules")
    private String aboutUsIntegrityRules;
    @SerializedName("check_environment_url")
    private String checkEnvironmentUrl;
    @SerializedName("infringement_complaint_rules")
    private String infringementComplaintRules;
    @SerializedName("invite_code_bind")
    private String inviteCodeBind;
    @SerializedName("input_code_text")
    private String inputCodeText;
    @SerializedName("login_page_text")
    private String loginPageText;
    @SerializedName("platform_qualification")
    private String platformQualification;
    @SerializedName("rights_protect_url")
    private String rightsProtectUrl;
    @SerializedName("service_phone_call")
    private String servicePhoneCall;
    @SerializedName("user_register_coupon_tip")
    private String userRegisterCouponTip;
    /**
     * Filled from the JSON key wechat_id_text and read by getWechatId.
     */
    @SerializedName("wechat_id_text")
    private String wechatId;
    /**
     * Only the value 1 enables free binding; the default 0 and any other value disable it.
     */
    @SerializedName("allow_free_binding")
    private int allowFreeBinding = 0;
    /**
     * Left false when the key is absent, which matches what isAlipayBindEnterOpen returns when no
     * config exists.
     */
    @SerializedName("alipay_bind_enter_open")
    private boolean alipayBindEnterOpen;
    @SerializedName("xretail_android_develop_token")
    private String developToken;
    /**
     * A nested object; it stays null when the JSON lacks the key.
     */
    @SerializedName("request_change_inviter")
    private ChangeInviterBean requestChangeInviter;

    public static String getWechatId() {
        MemberConfig memberConfig;
        // The checks short-circuit: if ConfigManager.getInstance() is null, getService is never
        // called. An empty configured id is treated like a missing one, and both give the
        // fallback.
        if (!(ConfigManager.getInstance() == null || (memberConfig = ConfigManager.getService(MemberConfig.class)) == null || TextUtils.isEmpty(memberConfig.wechatId))) {
            return memberConfig.wechatId;
        }
        return "example_service";
    }

    /**
     * This getter, like the other URL getters below, falls back to a fixed URL when nothing usable
     * is configured.
     */
    public static String getPlatformQualification() {
        MemberConfig memberConfig;
        if (!(ConfigManager.getInstance() == null || (memberConfig = ConfigManager.getService(MemberConfig.class)) == null || TextUtils.isEmpty(memberConfig.platformQualification))) {
            return memberConfig.platformQualification;
        }
        return "https://m.shop.example/downgrade.html?beibeiapp_info=%7B%22target%22%3A%22bb%2Fbase%2Fweex%22%2C%20%22url%22%3A%20%22https%3A%2F%2Fm.shop.example%2Fweex%2Fxretail%2Fbusiness_lisence.js%22%2C%20%22hide_nav_bar%22%3A%220%22%2C%20%22hide_status_view%22%3A%220%22%2C%22fallback_url%22%3A%22https%3A%2F%2Fx.group.example%22%7D";
    }

    public static String getLoginPageText() {
        MemberConfig memberConfig;
        if (!(ConfigManager.getInstance() == null || (memberConfig = ConfigManager.getService(MemberConfig.class)) == null || TextUtils.isEmpty(memberConfig.loginPageText))) {
            return memberConfig.loginPageText;
        }
        return "为了你的账号和资金安全，请绑定手机号，绑定后可及时了解优惠信息，享受快速登录的便利服务~";
    }

    public static String getInfringementComplaintRules() {
        MemberConfig memberConfig;
        if (!(ConfigManager.getInstance() == null || (memberConfig = ConfigManager.getService(MemberConfig.class)) == null || TextUtils.isEmpty(memberConfig.infringementComplaintRules))) {
            return memberConfig.infringementComplaintRules;
        }
        return "https://m.store.example/xretail/security/complaint_rules.html?beibeiapp_info=%7B%22target%22%3A%22bb%2Fbase%2Fwebview%22%2C%22url%22%3A%22https%3A%2F%2Fm.store.example%2Fxretail%2Fsecurity%2Fcomplaint_rules.html%22%2C%22navigationBarHidden%22%3A%220%22%2C%22statusBarHidden%22%3A%220%22%2C%20%22hide_back_to_top%22%3A%220%22%7D";
    }

    public static String getRightsProtectUrl() {
        MemberConfig memberConfig;
        if (!(ConfigManager.getInstance() == null || (memberConfig = ConfigManager.getService(MemberConfig.class)) == null || TextUtils.isEmpty(memberConfig.rightsProtectUrl))) {
            return memberConfig.rightsProtectUrl;
        }
        return "https://m.store.example/xretail/protection";
    }

    public static String getAboutUsIntegrityRules() {
        MemberConfig memberConfig;
        if (!(ConfigManager.getInstance() == null || (memberConfig = ConfigManager.getService(MemberConfig.class)) == null || TextUtils.isEmpty(memberConfig.aboutUsIntegrityRules))) {
            return memberConfig.aboutUsIntegrityRules;
        }
        return "https://im.shop.example/service/integrityReporting/page.html?entry=about";
    }

    /**
     * The fallback carries no text, so callers must handle an empty result.
     */
    public static String getServicePhoneCall() {
        MemberConfig memberConfig;
        if (!(ConfigManager.getInstance() == null || (memberConfig = ConfigManager.getService(MemberConfig.class)) == null || TextUtils.isEmpty(memberConfig.servicePhoneCall))) {
            return memberConfig.servicePhoneCall;
        }
        return "";
    }

    /**
     * Returns true only when the config exists and allowFreeBinding is exactly 1.
     */
    public static boolean isFreeBindingAllowed() {
        MemberConfig memberConfig;
        if (ConfigManager.getInstance() == null || (memberConfig = ConfigManager.getService(MemberConfig.class)) == null || memberConfig.allowFreeBinding != 1) {
            return false;
        }
        return true;
    }

    public static String getAboutCompanyName() {
        MemberConfig memberConfig;
        if (!(ConfigManager.getInstance() == null || (memberConfig = ConfigManager.getService(MemberConfig.class)) == null || TextUtils.isEmpty(memberConfig.aboutCompanyName))) {
            return memberConfig.aboutCompanyName;
        }
        return "示例科技有限公司";
    }

    public static String getDevelopToken() {
        MemberConfig memberConfig;
        // An empty or missing configured token gives the built-in fallback token.
        if (!(ConfigManager.getInstance() == null || (memberConfig = ConfigManager.getService(MemberConfig.class)) == null || TextUtils.isEmpty(memberConfig.developToken))) {
            return memberConfig.developToken;
        }
        return "DEVELOP_TOKEN_PLACEHOLDER";
    }

    /**
     * A missing manager, a missing service or an empty tip gives the default. The default is HTML
     * font markup, with the amount in a different color from the surrounding text.
     */
    public static String getUserRegisterCouponTip() {
        if (ConfigManager.getInstance() != null) {
            ConfigManager.getInstance();
            if (ConfigManager.getService(MemberConfig.class) != null) {
                ConfigManager.getInstance();
                MemberConfig memberConfig = ConfigManager.getService(MemberConfig.class);
                if (memberConfig != null) {
                    String couponTip = memberConfig.userRegisterCouponTip;
                    if (!TextUtils.isEmpty(couponTip)) {
                        return couponTip;
                    }
                }
            }
        }
        return "<font color='#333333'>新用户注册即送</font><font color='#FF1A1A'>50元</font><font color='#333333'>优惠券</font>";
    }

    /**
     * Only null falls back here, so a configured empty string is returned as is.
     */
    public static String getCheckEnvironmentUrl() {
        if (ConfigManager.getInstance() != null) {
            ConfigManager.getInstance();
            if (ConfigManager.getService(MemberConfig.class) != null) {
                ConfigManager.getInstance();
                MemberConfig memberConfig = ConfigManager.getService(MemberConfig.class);
                if (memberConfig != null) {
                    String checkUrl = memberConfig.checkEnvironmentUrl;
                    if (checkUrl != null) {
                        return checkUrl;
                    }
                }
            }
        }
        return "http://m.store.example/xretail/check.html";
    }

    /**
     * Like getCheckEnvironmentUrl, this returns a configured empty string as is; only null gives
     * the fixed button text.
     */
    public static String getInviteCodeBind() {
        if (ConfigManager.getInstance() != null) {
            ConfigManager.getInstance();
            if (ConfigManager.getService(MemberConfig.class) != null) {
                ConfigManager.getInstance();
                MemberConfig memberConfig = ConfigManager.getService(MemberConfig.class);
                if (memberConfig != null) {
                    String buttonText = memberConfig.inviteCodeBind;
                    if (buttonText != null) {
                        return buttonText;
                    }
                }
            }
        }
        return "立即绑定 领100元";
    }

    /**
     * Label of the link to type an invite code by hand (confirm inviter page); the configured text,
     * or a fixed one.
     */
    public static String getInputCodeText() {
        MemberConfig memberConfig = ConfigManager.getService(MemberConfig.class);
        if (memberConfig != null && !TextUtils.isEmpty(memberConfig.inputCodeText)) {
            return memberConfig.inputCodeText;
        }
        return "Enter an invite code";
    }

    /**
     * Returns null when the config or the nested object is missing, so callers must check the
     * result before reading show, text or url.
     */
    public static ChangeInviterBean getRequestChangeInviter() {
        if (ConfigManager.getInstance() != null) {
            ConfigManager.getInstance();
            if (ConfigManager.getService(MemberConfig.class) != null) {
                ConfigManager.getInstance();
                MemberConfig memberConfig = ConfigManager.getService(MemberConfig.class);
                if (memberConfig != null) {
                    ChangeInviterBean changeInviterBean = memberConfig.requestChangeInviter;
                    if (changeInviterBean != null) {
                        return changeInviterBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * When Gson fills this object and a key is absent, the field keeps its Java default: show
     * false, text and url null.
     */
    public static class ChangeInviterBean extends MineBexBaseModel {
        public boolean show;
        public String text;
        public String url;
    }

    /**
     * Returns false when the config is missing; otherwise returns the flag as filled from JSON.
     */
    public static boolean isAlipayBindEnterOpen() {
        if (ConfigManager.getInstance() != null) {
            ConfigManager.getInstance();
            if (ConfigManager.getService(MemberConfig.class) != null) {
                ConfigManager.getInstance();
                MemberConfig memberConfig = ConfigManager.getService(MemberConfig.class);
                if (memberConfig != null) {
                    return memberConfig.alipayBindEnterOpen;
                }
            }
        }
        return false;
    }
}
