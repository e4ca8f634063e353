/*
 * Response envelope for both exchange edit requests: a success flag, a message, and the
 * ExchangeEditData read from the JSON key data.
 */
package com.torvilia.xretail.exchange.edit.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class ExchangeEditModel extends MineBexBaseModel {
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public ExchangeEditData mEditData;
}
