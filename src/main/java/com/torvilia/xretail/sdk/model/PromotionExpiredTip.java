/*
 * Promotion end tip from JSON: source id, end time gmtEnd as a long, an int duration, and prefix
 * and suffix text around it.
 */
package com.torvilia.xretail.sdk.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class PromotionExpiredTip extends MineBexBaseModel {

    /**
     * gmtEnd : 结束时间
     * prefixText : 前缀
     * suffixText : 后缀
     */

    @SerializedName("sourceId")
    public String sourceId;
    @SerializedName("gmtEnd")
    public long gmtEnd;
    @SerializedName("prefixText")
    public String prefixText;
    @SerializedName("duration")
    public int duration;
    @SerializedName("suffixText")
    public String suffixText;
}
