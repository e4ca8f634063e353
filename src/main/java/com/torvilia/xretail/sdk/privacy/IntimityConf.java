/*
 * Gson-mapped model holding an integer id and a text entry, where the JSON key "text" fills
 * content.
 */
package com.torvilia.xretail.sdk.privacy;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class IntimityConf extends MineBexBaseModel {

    @SerializedName("id")
    public int id;

    @SerializedName("text")
    public String content;
}
