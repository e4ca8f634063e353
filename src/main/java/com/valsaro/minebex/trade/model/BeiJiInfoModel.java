/*
 * Gson-mapped info model whose fields come from the JSON keys in their SerializedName annotations.
 * It holds plain and HTML-formatted strings for titles, price and buttons, plus tid, a status and
 * a nested BBShareModel parsed as a sub-object.
 */
package com.valsaro.minebex.trade.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.share.BBShareModel;

public class BeiJiInfoModel extends MineBexBaseModel {

    @SerializedName("cms_desc")
    public String mCmsDesc;
    @SerializedName("tid")
    public String mTid;
    @SerializedName("status")
    public String mStatus;
    //分享信息
    @SerializedName("beiji_share_info")
    public BBShareModel mShareInfo;
    @SerializedName("nav_title_html_text")
    public String mNavTitleHtmlText;
    @SerializedName("title_html_text")
    public String mTitleHtmlText;
    @SerializedName("price_html_text")
    public String mPriceHtmlText;
    @SerializedName("button_text")
    public String mButtonText;
    @SerializedName("nav_button_text")
    public String mNavButtonText;
}
