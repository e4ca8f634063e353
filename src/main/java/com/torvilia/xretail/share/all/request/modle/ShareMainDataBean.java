/*
 * Combines the setting and product sections of the share response into one data object.
 */
package com.torvilia.xretail.share.all.request.modle;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * 所有Share数据的mainDataBean
 */

public class ShareMainDataBean extends MineBexBaseModel {

    @SerializedName("setting")
    public SettingBean setting;
    @SerializedName("product")
    public ProductBean product;
}
