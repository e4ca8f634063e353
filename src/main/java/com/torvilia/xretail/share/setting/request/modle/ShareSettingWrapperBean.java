/*
 * Envelope of the share-setting reply as Gson reads it: a code, a success flag and a message
 * beside the data payload held as ShareSettingMainDataBean.
 */
package com.torvilia.xretail.share.setting.request.modle;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class ShareSettingWrapperBean extends MineBexBaseModel {
    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public ShareSettingMainDataBean data;
    @SerializedName("message")
    public String message;
    @SerializedName("success")
    public boolean success;
}
