package com.torvilia.xretail.exchange.submit.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * Answer of the exchange submit: success and message, and the page to open next.
 */
public class ExchangeSubmitResult extends MineBexBaseModel {
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data mData;

    public static class Data {
        @SerializedName("target")
        public String target;
    }
}
