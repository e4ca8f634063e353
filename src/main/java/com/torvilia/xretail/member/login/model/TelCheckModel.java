/*
 * Gson mapping of a phone check reply whose data carries a register_intimity_text string and a
 * new_tel flag.
 */
package com.torvilia.xretail.member.login.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class TelCheckModel extends MineBexBaseModel {
    @SerializedName("success")
    public boolean success;
    @SerializedName("data")
    public TelCheckResult data;
    @SerializedName("message")
    public String message;

    public static class TelCheckResult extends MineBexBaseModel {

        @SerializedName("register_intimity_text")
        public String mRegisterIntimityText;
        /**
         * Primitive boolean, so a missing new_tel reads as false.
         */
        @SerializedName("new_tel")
        public boolean newTel;
    }
}
