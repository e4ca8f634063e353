/*
 * Gson model of the page tip: content text, a button title and a target string, each under its own
 * key.
 */
package com.torvilia.xretail.member.home.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class MineTip extends MineBexBaseModel {

    @SerializedName("content")
    public String content;
    @SerializedName("btnTitle")
    public String btnTitle;
    @SerializedName("target")
    public String target;
}
