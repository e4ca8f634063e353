/*
 * Gson-mapped reply carrying a success flag, a message and nested data with avatar, nickname and a
 * WeChat bind flag; JSON keys come from the @SerializedName values.
 */
package com.torvilia.xretail.member.setting.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class WXBindStatusModel extends MineBexBaseModel {

    @SerializedName("data")
    public BindStatusData data;
    @SerializedName("message")
    public String message;
    @SerializedName("success")
    public boolean success;


    public static final class BindStatusData {

        @SerializedName("avatar")
        public String avatar;
        @SerializedName("nick")
        public String nick;
        /**
         * Read from the JSON key "weixin_bind_status", not the Java field name.
         */
        @SerializedName("weixin_bind_status")
        public boolean weixinBindStatus;

    }

}
