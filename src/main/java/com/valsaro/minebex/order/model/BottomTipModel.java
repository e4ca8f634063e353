package com.valsaro.minebex.order.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * The tip bar under the order list: icon, text, and a link text that opens target.
 */
public class BottomTipModel extends MineBexBaseModel {

    @SerializedName("icon")
    public String mTipIcon;

    @SerializedName("text")
    public String mTipText;

    @SerializedName("click_cms")
    public String mTipClickCms;

    @SerializedName("target")
    public String mTipTarget;
}
