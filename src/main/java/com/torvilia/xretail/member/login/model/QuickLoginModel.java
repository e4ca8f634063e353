/*
 * Gson mapping of a quick-login reply: a success flag, a message and nested data with xid, uid,
 * op_type and session.
 */
package com.torvilia.xretail.member.login.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class QuickLoginModel extends MineBexBaseModel {

    @SerializedName("success")
    public boolean success;
    @SerializedName("data")
    public QuickLoginData mQuickLoginData;
    @SerializedName("message")
    public String message;

    public static class QuickLoginData extends MineBexBaseModel {
        @SerializedName("xid")
        public String xid;
        @SerializedName("uid")
        public String uid;
        /**
         * An int primitive, so a reply without op_type reads as 0 rather than null.
         */
        @SerializedName("op_type")
        public int opType;
        @SerializedName("session")
        public String session;
    }
}
