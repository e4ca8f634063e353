/*
 * Gson mapping of a login reply: a success flag, a message and a nested data object holding
 * session and token strings.
 */
package com.torvilia.xretail.member.login.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class AuthLoginModel extends MineBexBaseModel {

    @SerializedName("success")
    public boolean success;
    /**
     * If the reply has no data key, this stays null.
     */
    @SerializedName("data")
    public AuthLoginData mAuthLoginData;
    @SerializedName("message")
    public String message;

    public static class AuthLoginData extends MineBexBaseModel {
        @SerializedName("session")
        public String session;
        @SerializedName("token")
        public String token;
    }
}
