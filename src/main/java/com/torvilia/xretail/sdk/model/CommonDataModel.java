package com.torvilia.xretail.sdk.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * The usual API answer: whether it succeeded, a message to show, and the typed data.
 */
public class CommonDataModel<T> extends MineBexBaseModel {
    @SerializedName("success")
    public boolean isSuccess;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public T data;
}
