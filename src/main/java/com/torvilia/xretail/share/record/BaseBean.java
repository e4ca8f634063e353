/*
 * Reply envelope with success, message and an Object data field, which Gson fills with plain maps,
 * lists or primitives.
 */
package com.torvilia.xretail.share.record;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class BaseBean extends MineBexBaseModel {
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Object data;
}
