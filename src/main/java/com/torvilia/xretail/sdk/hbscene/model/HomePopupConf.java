/*
 * Gson model of one home popup config used by HomeAlertManager and WeexAlertPopup. weexPopUrl
 * picks weex over autumn display, showStatus and interval drive WeexAlertPopup's frequency check,
 * and popupId keys its saved show time.
 */
package com.torvilia.xretail.sdk.hbscene.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * 首頁彈窗
 */

public class HomePopupConf extends MineBexBaseModel {
    /**
     * <=0: 不展示
     */
    @SerializedName("showStatus")
    public int showStatus;

    /**
     * 0: 只展示一次
     * -1: 每天都展示
     * >0: 展示的时间间隔，单位：秒
     */
    @SerializedName("interval")
    public long interval;

    @SerializedName("weexPopUrl")
    public String weexPopUrl;

    @SerializedName("popupId")
    public String popupId;

    /**
     * pop weex 初始数据
     */
    @SerializedName("templateData")
    public JsonElement templateData;

    @SerializedName("templateName")
    public String templateName;

    @Deprecated
    @SerializedName("popupFrequency")
    public int popupFrequency;

}
