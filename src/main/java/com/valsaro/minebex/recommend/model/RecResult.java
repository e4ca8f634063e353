/*
 * Gson envelope of a recommendation response: a success flag, a message, and the page payload as
 * RecData.
 */
package com.valsaro.minebex.recommend.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class RecResult extends MineBexBaseModel {
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public RecData recData;
}
