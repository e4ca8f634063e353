/*
 * Gson reply read by the invite bind step; every field carries @Expose, so it also maps under an
 * exposed-only Gson.
 */
package com.torvilia.xretail.member.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class QuickAccessModel extends MineBexBaseModel {
    @SerializedName("success")
    @Expose
    public boolean success;
    /**
     * The JSON key is spelled show_invitaion and must match the reply exactly.
     */
    @SerializedName("show_invitaion")
    @Expose
    public boolean showInvitation;
    @SerializedName("data")
    @Expose
    public String data;
    @SerializedName("message")
    @Expose
    public String message;
}
