/*
 * Top item: the shared card fields plus sales figures, and a background image with its own text
 * and icon.
 */
package com.torvilia.xretail.bargain.timelimit.model;

import com.torvilia.xretail.sdk.model.BaseIcon;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class TimeLimitTopModel extends TimeLimitCommonModel {

    @SerializedName("saled")
    public Saled mSaled;


    @SerializedName("topBg")
    public BaseIcon mTopBg;

    /**
     * 顶部背景上的文字
     */
    @SerializedName("topBgContent")
    public String mTopBgContent;

    /**
     * 顶部背景上的icon
     */
    @SerializedName("topBgIcon")
    public BaseIcon mTopBgIcon;

    /**
     * Sales figure block; its fields have no serialized names, so Gson maps them by their Java
     * names.
     */
    public static class Saled extends MineBexBaseModel{
        public String title;
        public String unit;
        public int num;
        public int status;
    }

    /**
     * Sets a default bottom margin of 10, which a bottomMargin key in the JSON overrides.
     */
    public TimeLimitTopModel() {
        bottomMargin = 10;
    }
}
