/*
 * Gson model of the config response data. It holds the home style under "headConf", plus the
 * promotion-expired tip, search config, popup config, and "abTestData" read as a LoginConf into
 * isJava. mHomeStyle is package-private, and HomeStyleManager in the same package reads it.
 */
package com.torvilia.xretail.sdk.style;

import com.torvilia.xretail.sdk.hbscene.model.HomePopupConf;
import com.torvilia.xretail.sdk.model.LoginConf;
import com.torvilia.xretail.sdk.model.PromotionExpiredTip;
import com.torvilia.xretail.sdk.model.SearchConf;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class Style extends MineBexBaseModel {

    @SerializedName(value = "headConf")
    HomeStyle mHomeStyle;

    @SerializedName(value = "promotionExpiredTip")
    public PromotionExpiredTip mPromotionExpiredTip;
    @SerializedName(value = "searchConf")
    public SearchConf mSearchConf;
    @SerializedName(value = "popupConf")
    public HomePopupConf mHomePopupConf;
    @SerializedName(value = "abTestData")
    public LoginConf isJava;
}
