/*
 * Login configuration read from groupKey and codeId; isJava reports true for any non-zero
 * groupKey, including negative values.
 */
package com.torvilia.xretail.sdk.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class LoginConf extends MineBexBaseModel {
    @SerializedName("groupKey")
    public int groupKey;
    @SerializedName("codeId")
    public String codeId;

    public boolean isJava() {
        return groupKey != 0;
    }
}
