/*
 * Minimal Gson reply that holds only a success flag and a server message, with no data payload.
 */
package com.torvilia.xretail.member.login.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class CodeModel extends MineBexBaseModel {
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;

}
