/*
 * Gson model of one server-configured home alert: its key, ordering and display-control flags. It
 * also holds the key constants that HomeAlertManager uses to name and order its alert types.
 * mPostponeNext stays true when the JSON omits postpone_next, because Gson builds the object
 * through its no-arg constructor, which runs the field initializer.
 */
package com.torvilia.xretail.sdk.hbscene.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * 弹窗控制model
 */
public class HomeAlertModel extends MineBexBaseModel {
    // 启动页广告弹窗
    public static final String KEY_CUSTOM_SPLASH = "splash";
    // 素材引导弹窗
    public static final String KEY_CUSTOM_MATERIAL_GUIDE = "material_guide";
    // 动态弹窗
    public static final String KEY_CUSTOM_DYNAMIC_POP = "dynamic_pop";
    // 首页弹窗
    public static final String KEY_CUSTOM_HOME_ADS = "home_ads";
    // envelope 弹窗
    public static final String KEY_CUSTOM_ENVELOPE = "envelope";

    /**
     * 弹窗的名字
     */
    @SerializedName("key")
    public String mKey;

    /**
     * 弹出不能同时完成，是不是延迟下一个
     */
    @SerializedName("postpone_next")
    public boolean mPostponeNext = true;

    /**
     * 是否由本地逻辑控制展示
     */
    @SerializedName("custom_control")
    public boolean mCustomControl;

    /**
     * 是否不用判断登录状态
     */
    @SerializedName("ignore_login_state")
    public boolean mIgnoreLoginState;

    /**
     * 最多展示的次数
     */
    @SerializedName("max_show_count")
    public int mMaxShowCount;

    /**
     * 展示控制次数
     */
    @SerializedName("show_control_count")
    public int mShowControlCount;

    /**
     * 展示控制类型
     */
    @SerializedName("show_control_type")
    public String mShowControlType;

    /**
     * 是否使用秋天的关闭按钮
     */
    @SerializedName("use_autumn_close_btn")
    public boolean mUseAutumnCloseBtn;

    public JsonObject mAlertInfo;

}
