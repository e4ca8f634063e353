/*
 * Top-level response envelope. Its code, success and message fields sit beside the
 * ShareMainDataBean payload.
 */
package com.torvilia.xretail.share.all.request.modle;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class ShareWrapperBean extends MineBexBaseModel {

    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public ShareMainDataBean data;
    @SerializedName("message")
    public String message;
    @SerializedName("success")
    public boolean success;
}
